package com.evvolia.zombieking.main;

import java.io.File;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device's wall clock, which the host can move on (Robolectric cannot move the JVM's): the
 * game's and the stand-ins' own reads of it (System.currentTimeMillis(), new Date(),
 * Calendar.getInstance(), in the classes of target/classes) read the real clock plus the time
 * passed here. The uptime clock (looper, timers) moves with it.
 */
public final class DeviceClock {
    private static final String SELF = "com/evvolia/zombieking/main/DeviceClock";
    private static volatile long passed;
    private static Instrumentation instrumentation;

    private DeviceClock() {
    }

    /** The device clock as the game reads it. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + passed;
    }

    public static Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTimeMillis());
        return c;
    }

    /** The time passes on the device: its wall clock and its uptime. */
    static synchronized void pass(long amount, TimeUnit unit) throws Exception {
        if (instrumentation == null) {
            instrumentation = ByteBuddyAgent.install();
            instrumentation.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                    return name == null || !isGame(name) ? null : readsHere(bytes);
                }
            }, true);
            List<Class<?>> loaded = new ArrayList<>();
            for (Class<?> c : instrumentation.getAllLoadedClasses()) {
                if (isGame(c.getName().replace('.', '/')) && instrumentation.isModifiableClass(c)) loaded.add(c);
            }
            instrumentation.retransformClasses(loaded.toArray(new Class<?>[0]));
        }
        passed += unit.toMillis(amount);
        ShadowLooper.idleMainLooper(amount, unit);
    }

    /** Back to the real clock (the uptime stays). */
    static void reset() {
        passed = 0;
    }

    private static boolean isGame(String name) {
        return new File("target/classes/" + name + ".class").isFile();
    }

    /** The class's reads of the wall clock go to this clock. */
    private static byte[] readsHere(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, method, desc, signature, exceptions)) {
                    @Override
                    public void visitMethodInsn(int op, String owner, String called, String type, boolean itf) {
                        if (owner.equals("java/lang/System") && called.equals("currentTimeMillis")) {
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, SELF, "currentTimeMillis", "()J", false);
                        } else if (owner.equals("java/util/Date") && called.equals("<init>") && type.equals("()V")) {
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, SELF, "currentTimeMillis", "()J", false);
                            super.visitMethodInsn(op, owner, called, "(J)V", itf);
                        } else if (owner.equals("java/util/Calendar") && called.equals("getInstance") && type.equals("()Ljava/util/Calendar;")) {
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, SELF, "calendar", type, false);
                        } else {
                            super.visitMethodInsn(op, owner, called, type, itf);
                        }
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
