/*
 * Stand-in for the Qiniu SDK's UpCancellationSignal: asked before storing whether the upload is
 * called off.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
