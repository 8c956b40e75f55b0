// Stands in for the camera library's Camera2 controller and its nested parts.
package v;

import java.util.concurrent.TimeUnit;

public final class Camera2Controller {
    public CameraState state;
    public boolean torchOn;

    /**
     * Completes at once; the library's torch call completes only once a capture result shows the
     * new torch mode.
     */
    public void enableTorch(t0.Resolver.Completer completer, boolean on) {
        torchOn = on;
        completer.set(null);
    }

    public static final class Precapture {
        public final Camera2Controller controller;
        public final Flag flag;

        public Precapture(Camera2Controller controller, Flag flag) {
            this.controller = controller;
            this.flag = flag;
        }

        public static final class Flag {
            public boolean value;
        }
    }

    public static final class Torch {
        public static final long TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(1);
        public final CameraHandle handle;

        public Torch(CameraHandle handle) {
            this.handle = handle;
        }
    }

    public static final class Metering {
        public final CameraHandle handle;
        public final long timeoutNanos;

        public Metering(CameraHandle handle, long timeoutNanos) {
            this.handle = handle;
            this.timeoutNanos = timeoutNanos;
        }
    }

    public static final class Waiter {
        public final long timeoutNanos;
        public final Check check;
        public final h4.ListenableResult future = new h4.ListenableResult();

        public Waiter(long timeoutNanos, Check check) {
            this.timeoutNanos = timeoutNanos;
            this.check = check;
        }
    }
}
