/*
 * Routes callbacks from camera, input, error-reporting and barcode code to one stored target
 * object through many callback interfaces. Most methods cast target to the type they expect and
 * forward to it. In transform, runTask, run and apply, caseId picks the branch, so a given
 * instance must be built with the caseId that matches its target's type. Methods with a single
 * body ignore caseId. The runTask branches either hand the completer to the target or schedule
 * work that will later complete it.
 */
package app.bridge;

import android.content.ClipData;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackAdapter implements PayloadListener, t0.Resolver.Task, r.Transformer, c0.Session.Listener, q0.Producer.Entry,
        j1.ContentCommitListener, f4.ResultListener, f4.BarcodeListener, l6.Messenger.Listener,
        io.sentry.util.b_2.a_2, io.sentry.l_2.a_2, v7.Handler.Callback, i0.AsyncFunction {
    /**
     * Selects the branch in methods that have several cases; unknown values fall into each
     * method's default branch.
     */
    public final int caseId;
    /**
     * Cast to a different type in each branch, so a caseId paired with the wrong kind of target
     * fails with ClassCastException only when the callback fires.
     */
    public final Object target;

    public CallbackAdapter(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void invoke(Object obj) {
        // Forwards obj unchanged after checking that the action is not null.
        e7.Action action = (e7.Action) this.target;
        f7.Checks.checkNotNull(action, "$tmp0");
        action.invoke(obj);
    }

    @Override
    public void accept(Object obj) {
        // Only a hint whose d() is false causes the timeout warning; nothing else is done with it.
        EnvelopeSubmitter submitter = (EnvelopeSubmitter) this.target;
        io.sentry.hints.i_2 hint = (io.sentry.hints.i_2) obj;
        if (!hint.d()) {
            submitter.logger.log(io.sentry.t_2.WARNING, "Timed out waiting for envelope submission.");
        }
    }

    @Override
    public Object transform(Object obj) {
        switch (this.caseId) {
            // Runs only when state is 2, moves the session to state 3 after starting the
            // processor, then applies a request and update that were queued before the session
            // started.
            case 3: {
                final v.ProcessingCaptureSession processingCaptureSession = (v.ProcessingCaptureSession) this.target;
                v.SessionProcessor sessionProcessor = processingCaptureSession.sessionProcessor;
                app.color.Preconditions.checkState("Invalid state state:" + v.SessionStates.name(processingCaptureSession.state), processingCaptureSession.state == 2);
                List<f0.DeferrableSurface> surfaces = processingCaptureSession.surfaceProvider.getSurfaces();
                List<f0.ProcessorSurface> processorSurfaces = new ArrayList<>();
                for (f0.DeferrableSurface deferrableSurface : surfaces) {
                    // Any surface of another kind fails the check before the processor is started
                    // or the state changes.
                    app.color.Preconditions.checkState("Surface must be SessionProcessorSurface", deferrableSurface instanceof f0.ProcessorSurface);
                    processorSurfaces.add((f0.ProcessorSurface) deferrableSurface);
                }
                new v.SessionStarter(sessionProcessor, processorSurfaces);
                c0.Logger.debug("ProcessingCaptureSession", "== onCaptureSessinStarted (id = " + processingCaptureSession.id + ")");
                processingCaptureSession.processor.start();
                // The state becomes 3 only after start() returns and before the queued request and
                // update are applied.
                processingCaptureSession.state = 3;
                f0.PendingRequest pendingRequest = processingCaptureSession.pendingRequest;
                if (pendingRequest != null) {
                    processingCaptureSession.applyRequest(pendingRequest);
                }
                // The update is cleared once applied, so it is not replayed on a later call.
                if (processingCaptureSession.pendingUpdate != null) {
                    processingCaptureSession.applyUpdate(processingCaptureSession.pendingUpdate);
                    processingCaptureSession.pendingUpdate = null;
                }
                return null;
            }
            default: {
                // Stores obj as the runtime on the shared provider singleton and returns that
                // singleton; a second call overwrites the runtime.
                Context context = (Context) this.target;
                r0.CameraProvider provider = r0.CameraProvider.INSTANCE;
                provider.cameraRuntime = (c0.CameraRuntime) obj;
                g0.ContextHolder.init(context);
                return provider;
            }
        }
    }

    @Override
    public void handleRequest(c0.Snapshot snapshot) {
        c0.Session.Listener listener = (c0.Session.Listener) this.target;
        listener.handleRequest(snapshot);
    }

    @Override
    public void onPayload(b3.Payload payload) {
        // the incoming payload is not used; a fresh one is handed on
        ((io.sentry.e_2) this.target).N(new b3.Payload());
    }

    @Override
    public String runTask(t0.Resolver.Completer completer) {
        switch (this.caseId) {
            case 0: {
                v.Repeating repeating = (v.Repeating) this.target;
                try {
                    // If the executor is shut down, the completer fails at once so its future does
                    // not wait forever; the label is still returned.
                    repeating.executor.execute(new v.Task(repeating, 2, completer));
                } catch (RejectedExecutionException e) {
                    completer.fail(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
                }
                return "isMeteringRepeatingAttached";
            }
            case 1: {
                v.Camera2Controller.Precapture precapture = (v.Camera2Controller.Precapture) this.target;
                v.CameraState cameraState = precapture.controller.state;
                // An inactive camera fails the completer; otherwise a repeating request with the
                // precapture trigger set to 1 (START in camera2) is submitted, and its callback
                // completes the completer.
                if (!cameraState.active) {
                    completer.fail(new c0.Errors.Inactive("Camera is not active."));
                } else {
                    f0.CaptureConfig.Builder builder = new f0.CaptureConfig.Builder();
                    builder.templateType = cameraState.templateType;
                    builder.repeating = true;
                    f0.MutableOptions options = f0.MutableOptions.create();
                    options.insertOption(u.Camera2Config.option(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1);
                    builder.addCameraOption(new u.Camera2Config(f0.OptionsBundle.from(options)));
                    builder.addCallback(new v.CompletionCallback(completer));
                    cameraState.camera.submitRequests(Collections.singletonList(builder.build()));
                }
                // Set on both paths, including the inactive-camera failure.
                precapture.flag.value = true;
                return "AePreCapture";
            }
            case 2:
                ((v.Camera2Controller.Torch) this.target).handle.control.enableTorch(completer, true);
                return "TorchOn";
            case 5: {
                b0.RequestOptions requestOptions = (b0.RequestOptions) this.target;
                // Unlike case 0, a rejected execution is not caught here and reaches the caller.
                requestOptions.executor.execute(new d.CaptureTask(requestOptions, 8, completer));
                return "addCaptureRequestOptions";
            }
            case 7:
                ((e0.CaptureCompleteFuture) this.target).completer = completer;
                return "CaptureCompleteFuture";
            case 8: {
                final f0.DeferrableSurface deferrableSurface = (f0.DeferrableSurface) this.target;
                // Assigned under the surface's lock so code synchronizing on the same lock sees
                // it.
                synchronized (deferrableSurface.lock) {
                    deferrableSurface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + deferrableSurface + ")";
            }
            case 9: {
                o0.SettableFuture.Inner inner = (o0.SettableFuture.Inner) this.target;
                inner.completer = completer;
                // The hash code distinguishes one inner future from another in the label.
                return "SettableFuture hashCode: " + inner.hashCode();
            }
            default:
                ((o0.SurfaceOutput) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    @Override
    public void onComplete(f4.TaskResult result) {
        e5.Scanner scanner = (e5.Scanner) this.target;
        f7.Checks.checkNotNull(scanner, "$barcodeScanner");
        f7.Checks.checkNotNull(result, "it");
        // The scanner is closed whatever the result holds; the result is only checked for null.
        scanner.close();
    }

    public boolean onCommitContent(j1.InputContent inputContent, int flags, Bundle opts) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // with the read-permission flag set, the permission is requested and the raw content info goes into the extras
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContent.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return handled;
            }
            Parcelable parcelable = (Parcelable) inputContent.impl.unwrap();
            // The caller's bundle is copied rather than modified; a null bundle is replaced by a
            // new one.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData data = new ClipData(inputContent.impl.getDescription(), new ClipData.Item(inputContent.impl.getContentUri()));
        f1.Payload.Builder builder;
        // API 31 and above use the modern builder, older versions the legacy one; both get the
        // same clip and source value 2.
        if (sdkInt >= 31) {
            builder = new f1.Payload.ModernBuilder(data, 2);
        } else {
            builder = new f1.Payload.LegacyBuilder(data, 2);
        }
        builder.setLinkUri(inputContent.impl.getLinkUri());
        builder.setExtras(opts);
        // a null remainder means the view consumed the content
        if (f1.Views.receiveContent(view, builder.build()) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void run(io.sentry.e_2 scope) {
        switch (this.caseId) {
            case 1: {
                io.sentry.x_2 owner = (io.sentry.x_2) this.target;
                scope.z(new v.ScopeTask(owner, 6, scope));
                return;
            }
            case 2:
                ((AtomicReference) this.target).set(scope.clone());
                return;
            case 3: {
                io.sentry.android.core.internal.gestures.d_2 tracker = (io.sentry.android.core.internal.gestures.d_2) this.target;
                scope.z(new v.ScopeTask(tracker, 8, scope));
                return;
            }
            default: {
                io.sentry.android.replay.capture.q_2 strategy = (io.sentry.android.replay.capture.q_2) this.target;
                f7.Checks.checkNotNull(strategy, "this$0");
                f7.Checks.checkNotNull(scope, "it");
                String screen = scope.x();
                String name = null;
                // A null screen, or one that shortens to null, adds nothing.
                if (screen != null) {
                    name = m7.Strings.shorten(screen);
                }
                if (name != null) {
                    // Entries are appended while holding strategy.A; code reading strategy.B must
                    // hold the same lock.
                    synchronized (strategy.A) {
                        ArrayList list = strategy.B;
                        Long timestamp = strategy.x.n();
                        list.add(new s6.NamedTimestamp(name, timestamp));
                    }
                }
                return;
            }
        }
    }

    @Override
    public h4.ListenableResult apply(Object obj) {
        switch (this.caseId) {
            case 0: {
                v.Camera2Controller.Metering metering = (v.Camera2Controller.Metering) this.target;
                Boolean bool = (Boolean) obj;
                h4.ListenableResult result;
                // Null and false both lead to an already completed future holding null.
                if (Boolean.TRUE.equals(bool)) {
                    long timeoutNanos = metering.timeoutNanos;
                    v.CameraHandle cameraHandle = metering.handle;
                    v.Check check = new v.Check(1);
                    v.Camera2Controller.Waiter waiter = new v.Camera2Controller.Waiter(timeoutNanos, check);
                    cameraHandle.submit(waiter);
                    result = waiter.future;
                } else {
                    result = i0.Futures.immediateFuture(null);
                }
                return result;
            }
            default: {
                v.Camera2Controller.Torch torch = (v.Camera2Controller.Torch) this.target;
                // Torch waits use the class-wide timeout, while metering uses the timeout stored
                // on the instance.
                long timeoutNanos = v.Camera2Controller.Torch.TIMEOUT_NANOS;
                v.CameraHandle cameraHandle = torch.handle;
                v.Check check = new v.Check(2);
                v.Camera2Controller.Waiter waiter = new v.Camera2Controller.Waiter(timeoutNanos, check);
                cameraHandle.submit(waiter);
                return waiter.future;
            }
        }
    }

    /**
     * Passes the message to the messenger unchanged.
     */
    @Override
    public void forward(String message) {
        ((l6.Messenger) this.target).send(message);
    }

    /**
     * Finishing needs no action here.
     */
    @Override
    public void onFinished() {}

    /**
     * Hands the closer and the target session to the static applySession.
     */
    public void setCaptureSession(v.CaptureSessionCloser captureSessionCloser) {
        v.CaptureSession.applySession((v.CaptureSession) this.target, captureSessionCloser);
    }
}
