import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarFile;

/**
 * Build step: android-all holds the framework's hidden methods, which the SDK's android.jar leaves
 * out. Context.getUserId() is one, and it clashes with BaseActivity's own userId property. This
 * copies Context and ContextWrapper without it into args[1], which goes first on the Kotlin class
 * path; the app still runs on the whole android-all.
 */
public class HideHiddenApi {
    public static void main(String[] args) throws Exception {
        try (JarFile jar = new JarFile(args[0])) {
            for (String name : new String[]{"android/content/Context", "android/content/ContextWrapper"}) {
                ClassWriter writer = new ClassWriter(0);
                try (InputStream in = jar.getInputStream(jar.getEntry(name + ".class"))) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                        @Override
                        public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] exceptions) {
                            return method.equals("getUserId") && desc.equals("()I") ? null
                                    : super.visitMethod(access, method, desc, sig, exceptions);
                        }
                    }, 0);
                }
                Path out = Paths.get(args[1], name + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
