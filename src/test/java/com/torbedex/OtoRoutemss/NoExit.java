package com.torbedex.OtoRoutemss;

import java.security.Permission;

/**
 * Test helper: runs code with System.exit turned into an exception, so that a path of the app that
 * ends the process (Act_Dil_Secimi's restart, ExceptionHandler on a failed mail) ends only that code
 * and not the test JVM.
 */
final class NoExit {

    private NoExit() {
    }

    private static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Runs the code; the status it called System.exit with, or null when it didn't. */
    static Integer run(Runnable code) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            code.run();
            return null;
        } catch (RuntimeException | Error e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof Exit) {
                    return ((Exit) t).status;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }
}
