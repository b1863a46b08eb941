/*
 * Runs one deferred callback. Each instance holds a target, an int argument, an object argument
 * and a case number, and run() casts the target to the type that case needs and passes the two
 * arguments to one callback. The cases cover a serializable dispatch, activity-result delivery and
 * cancellation, scroll and event/error notices, torch enabling, and camera capture-abort and
 * device-error callbacks. Every case casts its target and argument, so a value of the wrong type
 * makes run() throw instead of calling the callback.
 */
package app.callback.dispatch

import camera.CallbackHolder
import camera.CameraStateException
import events.ErrorEvent
import events.EventSink
import model.Event
import browser.ScrollListener
import camerainternal.CaptureHolder
import camerainternal.DeviceHolder
import camerainternal.TorchController
import concurrent.CompleterCallback
import registry.ActivityResultRegistry
import activity.ActivityResultRegistryImpl
import contract.ResultWrapper

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Bundle

import java.io.Serializable

class DispatchRunnable : Runnable {
    /**
     * The receiver of the callback; which type it must have depends on caseId.
     */
    val target: Any
    /**
     * In cases 1 and 2 this is the code looked up in or dispatched to the registry; in case 6 it
     * is the torch state, where 0 means off.
     */
    val argInt: Int
    val argObj: Any?

    // Selects which callback run() delivers to
    val caseId: Int

    constructor(target: Any, argInt: Int, argObj: Any?, caseId: Int) {
        this.target = target
        this.argInt = argInt
        this.argObj = argObj
        this.caseId = caseId
    }

    /**
     * Same fields as the other constructor with the int and object parameters swapped, so either
     * argument order builds the same instance.
     */
    constructor(target: Any, argObj: Any?, argInt: Int, caseId: Int) {
        this.target = target
        this.argInt = argInt
        this.argObj = argObj
        this.caseId = caseId
    }

    override fun run() {
        when (caseId) {
            0 -> {
                ((target as CallbackHolder).handler as Dispatcher).dispatch(
                    argInt,
                    argObj as Serializable,
                )
                return
            }

            1 -> {
                // Case 1 delivers a result for the code in argInt; if no key is registered for
                // that code, the result is dropped.
                val target: ActivityResultRegistry = target as ActivityResultRegistryImpl
                val result = (argObj as ResultWrapper).result
                val key = target.keys[argInt]

                if (key == null) {
                    return
                }

                val callback =
                    target.keyToInfo[key]?.callback

                // With no callback for the key, the result is kept in results and removed from
                // pendingResults.
                if (callback == null) {
                    target.pendingResults.remove(key)
                    target.results[key] = result
                    return
                }

                // remove returns true only while the key is in launched, so a second delivery for
                // the same key does not call the callback again.
                if (target.launched.remove(key)) {
                    callback.onResult(result)
                }
                return
            }

            // Case 2 reports a failed IntentSender launch as RESULT_CANCELED with the exception
            // attached as an extra, through the registry's normal dispatch path.
            2 -> {
                (target as ActivityResultRegistryImpl).dispatchResult(
                    argInt,
                    RESULT_CANCELED,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            argObj as IntentSender.SendIntentException,
                        ),
                )
                return
            }

            3 -> {
                (target as ScrollListener).onGreatestScrollPercentageIncreased(
                    argInt,
                    argObj as Bundle,
                )
                return
            }

            4 -> {
                (target as EventSink).onEvent(
                    argInt,
                    argObj as Event,
                )
                return
            }

            5 -> {
                (target as EventSink).onError(
                    argInt,
                    argObj as ErrorEvent,
                )
                return
            }

            6 -> {
                val torch = target as TorchController
                val completer = argObj as CompleterCallback?
                val torchState = argInt
                // The checks run in order: flash unit first, then camera active. Either failure
                // completes the caller's completer with an exception, and a null completer gets no
                // notice.
                if (!torch.hasFlashUnit) {
                    completer?.setException(IllegalStateException("No flash unit"))
                } else if (!torch.isActive) {
                    // When the camera is inactive, the torch state is also reset to 0.
                    torch.setTorchState(0)
                    completer?.setException(CameraStateException("Camera is not active."))
                } else {
                    val control = torch.cameraControl
                    // Any nonzero state counts as enabled: 1 gives true and 0 gives false.
                    torch.targetTorchEnabled = torchState != 0
                    control.enableTorchInternal(torchState)
                    torch.setTorchState(torchState)
                    // The previous request is superseded by this one
                    torch.enableTorchCompleter?.setException(
                        CameraStateException("There is a new enableTorch being set"),
                    )
                    // The old completer is failed before the new one is stored, so only the newest
                    // request stays pending; swapping these steps would fail the new request.
                    torch.enableTorchCompleter = completer
                }
                return
            }

            7 -> {
                ((target as CaptureHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(
                    argObj as CameraCaptureSession,
                    argInt,
                )
                return
            }

            else -> {
                ((target as DeviceHolder).callback as CameraDevice.StateCallback).onError(
                    argObj as CameraDevice,
                    argInt,
                )
                return
            }
        }
    }
}
