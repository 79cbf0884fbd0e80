/*
 * Stand-in for RxPermissions (rxjava2 flavour): requestEach emits, on subscription, one Permission
 * per name in the order given, with the grant state ContextCompat.checkSelfPermission reports at
 * that moment. It asks the user nothing: a permission missing here stays missing.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> result = new ArrayList<>();
                for (String name : permissions) {
                    boolean granted = ContextCompat.checkSelfPermission(activity, name)
                            == PackageManager.PERMISSION_GRANTED;
                    result.add(new Permission(name, granted));
                }
                return Observable.fromIterable(result);
            }
        });
    }
}
