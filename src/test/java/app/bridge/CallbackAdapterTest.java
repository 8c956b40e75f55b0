/*
 * Runs under Robolectric and checks how CallbackAdapter routes each callback method to the object
 * it wraps, with the integer given to its constructor choosing the case. Each test builds an
 * adapter around a target such as a camera session, controller, view or io.sentry object, calls
 * one method and checks the target, a completer or the log. Completers are read back through
 * failure. Log checks rely on ShadowLog, which collects output under the fixed TypeHandler tag.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    /**
     * Returns null when the completer's future completed normally. Otherwise get() throws an
     * exception that wraps the error the completer was failed with, so getCause gives that error
     * back.
     */
    private static Throwable failure(t0.Resolver.Completer completer) {
        try {
            completer.future.get();
            return null;
        } catch (Exception e) {
            return e.getCause();
        }
    }

    @Test
    public void invokeHandsValueToActionAndNullTargetThrows() {
        List<Object> got = new ArrayList<>();
        // The cast makes the list's add method the e7.Action, so the test can see that invoke
        // passes the value through unchanged.
        new CallbackAdapter(0, (e7.Action) got::add).invoke("code");
        assertEquals(Arrays.asList("code"), got);
        // A null target is not checked first, so invoke surfaces a NullPointerException to the
        // caller.
        assertThrows(NullPointerException.class, () -> new CallbackAdapter(0, null).invoke("code"));
    }

    @Test
    public void acceptWarnsOnlyWhenNotFlushed() {
        EnvelopeSubmitter submitter = new EnvelopeSubmitter(new TypeHandler());
        // A lambda that returns true must leave the TypeHandler log empty. The false case below
        // must log exactly one WARN entry, because TypeHandler.log passes the level's priority and
        // message to Log.println.
        new CallbackAdapter(0, submitter).accept((io.sentry.hints.i_2) () -> true);
        assertTrue(ShadowLog.getLogsForTag("TypeHandler").isEmpty());
        new CallbackAdapter(0, submitter).accept((io.sentry.hints.i_2) () -> false);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("TypeHandler").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("Timed out waiting for envelope submission.", item.msg);
    }

    /**
     * Builds a config that lists a ProcessorSurface first and then the given surface. The state is
     * written directly, so each test picks its starting state.
     */
    private static v.ProcessingCaptureSession session(v.SessionProcessor processor, int state, f0.DeferrableSurface surface) {
        v.ProcessingCaptureSession session = new v.ProcessingCaptureSession(4, processor, processor,
                new f0.SessionConfig(Arrays.asList(new f0.ProcessorSurface(), surface)));
        session.state = state;
        return session;
    }

    @Test
    public void transformStartsProcessingSession() {
        v.SessionProcessor processor = new v.SessionProcessor();
        v.ProcessingCaptureSession session = session(processor, 2, new f0.ProcessorSurface());
        session.pendingRequest = new f0.PendingRequest();
        f0.OptionsBundle update = f0.OptionsBundle.from(f0.MutableOptions.create());
        session.pendingUpdate = update;
        // Case 3 needs state 2 and a config of ProcessorSurfaces only. It hands the provider's
        // surfaces to the processor, starts it and moves the state to 3. It then sends the single
        // pending request, passes the pending options update on and clears pendingUpdate.
        assertNull(new CallbackAdapter(3, session).transform(null));
        assertEquals(session.surfaceProvider.getSurfaces(), processor.surfaces);
        assertTrue(processor.started);
        assertEquals(3, session.state);
        assertEquals(Arrays.asList(session.pendingRequest), processor.requests);
        assertSame(update, processor.options);
        assertNull(session.pendingUpdate);
    }

    @Test
    public void transformRefusesWrongStateAndForeignSurface() {
        v.SessionProcessor processor = new v.SessionProcessor();
        // State 1 is rejected, and the message names it OPENING.
        IllegalStateException wrongState = assertThrows(IllegalStateException.class,
                () -> new CallbackAdapter(3, session(processor, 1, new f0.ProcessorSurface())).transform(null));
        assertEquals("Invalid state state:OPENING", wrongState.getMessage());
        // A plain DeferrableSurface in the config also makes case 3 throw, even in the right
        // state.
        v.ProcessingCaptureSession session = session(processor, 2, new f0.DeferrableSurface());
        assertThrows(IllegalStateException.class, () -> new CallbackAdapter(3, session).transform(null));
        // Both refusals happen before any side effect: the processor was never started and the
        // state stays at 2.
        assertFalse(processor.started);
        assertEquals(2, session.state);
    }

    @Test
    public void transformDefaultSetsRuntimeOnProvider() {
        c0.CameraRuntime runtime = new c0.CameraRuntime();
        // In the default case, with the application context as target, transform stores the
        // runtime on the shared CameraProvider.INSTANCE, records the context in ContextHolder and
        // returns the singleton itself.
        Object result = new CallbackAdapter(0, RuntimeEnvironment.getApplication()).transform(runtime);
        assertSame(r0.CameraProvider.INSTANCE, result);
        assertSame(runtime, r0.CameraProvider.INSTANCE.cameraRuntime);
        assertSame(RuntimeEnvironment.getApplication(), g0.ContextHolder.context);
    }

    @Test
    public void handleRequestPassesSnapshotOn() {
        List<c0.Snapshot> got = new ArrayList<>();
        c0.Snapshot snapshot = new c0.Snapshot();
        // The listener must receive the very Snapshot instance passed in.
        new CallbackAdapter(0, (c0.Session.Listener) got::add).handleRequest(snapshot);
        assertEquals(Arrays.asList(snapshot), got);
    }

    @Test
    public void onPayloadGivesScopeFreshPayload() {
        io.sentry.e_2 scope = new io.sentry.e_2();
        b3.Payload incoming = new b3.Payload();
        // onPayload gives the scope a new Payload object rather than the incoming one.
        new CallbackAdapter(0, scope).onPayload(incoming);
        assertNotNull(scope.payload);
        assertNotSame(incoming, scope.payload);
    }

    @Test
    public void runTaskRunsEachCaseAndLabelsIt() throws Exception {
        // Runnable::run as the executor runs the submitted work inline, so the completer is
        // already set when runTask returns.
        v.Repeating repeating = new v.Repeating(Runnable::run);
        repeating.attached = true;
        t0.Resolver.Completer attached = new t0.Resolver.Completer();
        // runTask returns a label naming its case. In case 0 the completer receives the attached
        // flag, which is true here.
        assertEquals("isMeteringRepeatingAttached", new CallbackAdapter(0, repeating).runTask(attached));
        assertEquals(true, attached.future.get());

        v.CameraHandle camera = new v.CameraHandle();
        v.Camera2Controller controller = new v.Camera2Controller();
        // The state is active (true) and carries 5, which shows up below as the capture request's
        // templateType.
        controller.state = new v.CameraState(camera, true, 5);
        v.Camera2Controller.Precapture precapture = new v.Camera2Controller.Precapture(controller, new v.Camera2Controller.Precapture.Flag());
        t0.Resolver.Completer aeDone = new t0.Resolver.Completer();
        // Case 1 sends one repeating request to the camera, with CONTROL_AE_PRECAPTURE_TRIGGER set
        // to 1 (CONTROL_AE_PRECAPTURE_TRIGGER_START). It completes the completer and raises the
        // precapture flag.
        assertEquals("AePreCapture", new CallbackAdapter(1, precapture).runTask(aeDone));
        f0.CaptureConfig config = camera.requests.get(0);
        assertEquals(5, config.templateType);
        assertTrue(config.repeating);
        // This reads the first option bundle of the request, keyed by the Camera2Config option
        // built from the CaptureRequest key.
        assertEquals(1, config.options.get(0).config.options.get(u.Camera2Config.option(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER)));
        assertTrue(aeDone.future.isDone());
        assertTrue(precapture.flag.value);

        // Case 2 reaches the controller through the camera handle, so control must be set before
        // the torch task runs. The task turns the torch on and completes the completer.
        camera.control = controller;
        t0.Resolver.Completer torch = new t0.Resolver.Completer();
        assertEquals("TorchOn", new CallbackAdapter(2, new v.Camera2Controller.Torch(camera)).runTask(torch));
        assertTrue(controller.torchOn);
        assertTrue(torch.future.isDone());

        t0.Resolver.Completer options = new t0.Resolver.Completer();
        // Case 5 completes through the options' executor, which runs inline here, so the future is
        // done at once.
        assertEquals("addCaptureRequestOptions", new CallbackAdapter(5, new b0.RequestOptions(Runnable::run)).runTask(options));
        assertTrue(options.future.isDone());

        // Cases 7, 8, 9 and 4 keep the completer on their target instead of finishing it, which
        // the assertSame checks at the end confirm. That is why one completer can be shared among
        // them.
        t0.Resolver.Completer stored = new t0.Resolver.Completer();
        e0.CaptureCompleteFuture capture = new e0.CaptureCompleteFuture();
        assertEquals("CaptureCompleteFuture", new CallbackAdapter(7, capture).runTask(stored));
        f0.DeferrableSurface surface = new f0.DeferrableSurface();
        // The label for case 8 embeds the surface's toString, and the label for case 9 embeds the
        // inner future's hashCode.
        assertEquals("DeferrableSurface-termination(" + surface + ")", new CallbackAdapter(8, surface).runTask(stored));
        o0.SettableFuture.Inner inner = new o0.SettableFuture.Inner();
        assertEquals("SettableFuture hashCode: " + inner.hashCode(), new CallbackAdapter(9, inner).runTask(stored));
        o0.SurfaceOutput output = new o0.SurfaceOutput();
        assertEquals("SurfaceOutputImpl close future complete", new CallbackAdapter(4, output).runTask(stored));
        assertSame(stored, capture.completer);
        assertSame(stored, surface.terminationCompleter);
        assertSame(stored, inner.completer);
        assertSame(stored, output.closeCompleter);
    }

    @Test
    public void runTaskFailsOnRejectingExecutorAndInactiveCamera() {
        // An executor that always rejects work makes case 0 fail its completer with a
        // RuntimeException. runTask itself still returns normally.
        v.Repeating repeating = new v.Repeating(task -> {
            throw new RejectedExecutionException();
        });
        t0.Resolver.Completer attached = new t0.Resolver.Completer();
        new CallbackAdapter(0, repeating).runTask(attached);
        assertTrue(failure(attached) instanceof RuntimeException);

        v.CameraHandle camera = new v.CameraHandle();
        v.Camera2Controller controller = new v.Camera2Controller();
        // When the state is inactive (false), case 1 fails with c0.Errors.Inactive and sends no
        // request, yet the precapture flag is still raised.
        controller.state = new v.CameraState(camera, false, 1);
        v.Camera2Controller.Precapture precapture = new v.Camera2Controller.Precapture(controller, new v.Camera2Controller.Precapture.Flag());
        t0.Resolver.Completer aeDone = new t0.Resolver.Completer();
        new CallbackAdapter(1, precapture).runTask(aeDone);
        assertTrue(failure(aeDone) instanceof c0.Errors.Inactive);
        assertTrue(camera.requests.isEmpty());
        assertTrue(precapture.flag.value);
    }

    @Test
    public void onCompleteClosesScanner() {
        e5.Scanner scanner = new e5.Scanner();
        // onComplete closes the scanner even when given an empty TaskResult.
        new CallbackAdapter(0, scanner).onComplete(new f4.TaskResult());
        assertTrue(scanner.closed);
    }

    /**
     * Builds content for one PNG URI. Each call makes a new InputContentInfo, so tests never share
     * one.
     */
    private static j1.InputContent content() {
        return new j1.InputContent(new InputContentInfo(Uri.parse("content://images/1"),
                new ClipDescription("image", new String[] {"image/png"})));
    }

    @Test
    public void onCommitContentOffersContentToView() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<Uri> received = new ArrayList<>();
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, info) -> {
            received.add(info.getClip().getItemAt(0).getUri());
            return null;
        });
        assertTrue(new CallbackAdapter(0, view).onCommitContent(content(), 0, null));
        assertEquals(Arrays.asList(Uri.parse("content://images/1")), received);
        assertFalse(new CallbackAdapter(0, new EditText(RuntimeEnvironment.getApplication())).onCommitContent(content(), 0, null));
    }

    @Test
    public void onCommitContentWithPermissionFlagCopiesExtras() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<Bundle> extras = new ArrayList<>();
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, info) -> {
            extras.add(info.getExtras());
            return null;
        });
        j1.InputContent content = content();
        Bundle opts = new Bundle();
        opts.putString("caller", "kept");
        // Flag 1 (the read-URI grant flag) puts the unwrapped InputContentInfo into the extras
        // under the androidx key. It works on a copy: the caller's opts never gains the key but
        // keeps its own entries. Null opts still yield extras that hold the key.
        assertTrue(new CallbackAdapter(0, view).onCommitContent(content, 1, opts));
        assertTrue(new CallbackAdapter(0, view).onCommitContent(content, 1, null));
        String key = "androidx.core.view.extra.INPUT_CONTENT_INFO";
        assertFalse(opts.containsKey(key));
        assertSame(content.impl.unwrap(), extras.get(0).getParcelable(key));
        assertEquals("kept", extras.get(0).getString("caller"));
        assertSame(content.impl.unwrap(), extras.get(1).getParcelable(key));
    }

    @Test
    public void runHandsScopeOnOrRecordsScreen() {
        io.sentry.e_2 scope = new io.sentry.e_2();
        scope.screen = "app.ui.MainActivity";
        io.sentry.x_2 owner = new io.sentry.x_2();
        // Cases 1 and 3 store the passed object itself on their target's scope field.
        new CallbackAdapter(1, owner).run(scope);
        assertSame(scope, owner.scope);
        io.sentry.android.core.internal.gestures.d_2 tracker = new io.sentry.android.core.internal.gestures.d_2();
        new CallbackAdapter(3, tracker).run(scope);
        assertSame(scope, tracker.scope);
        AtomicReference<io.sentry.e_2> copy = new AtomicReference<>();
        // Case 2 sets the AtomicReference to a copy: a different object that carries the same
        // screen.
        new CallbackAdapter(2, copy).run(scope);
        assertNotSame(scope, copy.get());
        assertEquals("app.ui.MainActivity", copy.get().screen);

        io.sentry.android.replay.capture.q_2 strategy = new io.sentry.android.replay.capture.q_2();
        // Case 0 appends one entry to strategy.B, named MainActivity, the last segment of
        // app.ui.MainActivity, with a timestamp. A fresh io.sentry.e_2 whose screen was never set
        // adds nothing, so B keeps one entry.
        new CallbackAdapter(0, strategy).run(scope);
        assertEquals("MainActivity", strategy.B.get(0).name);
        assertNotNull(strategy.B.get(0).timestamp);
        new CallbackAdapter(0, strategy).run(new io.sentry.e_2());
        assertEquals(1, strategy.B.size());
    }

    @Test
    public void applySubmitsWaitersOrGivesDoneNullFuture() throws Exception {
        v.CameraHandle camera = new v.CameraHandle();
        // 7L becomes the waiter's timeout in nanoseconds.
        CallbackAdapter metering = new CallbackAdapter(0, new v.Camera2Controller.Metering(camera, 7L));
        // Boolean.TRUE registers one waiter on the camera and returns that waiter's own future.
        // The waiter's check uses case 1.
        h4.ListenableResult future = metering.apply(Boolean.TRUE);
        v.Camera2Controller.Waiter waiter = camera.waiters.get(0);
        assertSame(waiter.future, future);
        assertEquals(7L, waiter.timeoutNanos);
        assertEquals(1, waiter.check.caseId);
        // FALSE and null both skip the camera and return a future that is already done and holds
        // null, so the camera keeps exactly one waiter.
        for (Boolean value : new Boolean[] {Boolean.FALSE, null}) {
            h4.ListenableResult done = metering.apply(value);
            assertTrue(done.isDone());
            assertNull(done.get());
        }
        assertEquals(1, camera.waiters.size());

        // Case 1 ignores its argument and registers a waiter with Torch's fixed timeout and a
        // check of case 2.
        new CallbackAdapter(1, new v.Camera2Controller.Torch(camera)).apply("ignored");
        assertEquals(v.Camera2Controller.Torch.TIMEOUT_NANOS, camera.waiters.get(1).timeoutNanos);
        assertEquals(2, camera.waiters.get(1).check.caseId);
    }

    @Test
    public void forwardSendsThroughMessenger() {
        l6.Messenger messenger = new l6.Messenger();
        // forward appends the message unchanged to the messenger's sent list.
        new CallbackAdapter(0, messenger).forward("hello");
        assertEquals(Arrays.asList("hello"), messenger.sent);
    }

    @Test
    public void setCaptureSessionAppliesCloser() {
        v.CaptureSession session = new v.CaptureSession();
        v.CaptureSessionCloser closer = new v.CaptureSessionCloser();
        // The session must hold the same closer object afterwards.
        new CallbackAdapter(0, session).setCaptureSession(closer);
        assertSame(closer, session.closer);
    }

    @Test
    public void onFinishedDoesNothing() {
        // Any access to the null target would throw, so this passing shows that onFinished touches
        // nothing.
        new CallbackAdapter(0, null).onFinished();
    }
}
