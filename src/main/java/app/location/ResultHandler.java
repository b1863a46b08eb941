/*
 * Function1 that hands a location outcome to a Result. A location map goes directly; a response or
 * an error is wrapped in a PostTask and posted to the main thread.
 */
package app.location;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import responses.Response;

import common.PostTask;

import android.os.Handler;
import android.os.Looper;

import replies.Result;

import java.util.Map;

import kotlin.Unit;

public final class ResultHandler implements Function1 {
    public final int kind; /* 0: deliver location map, 1: post response, other: post error */

    public final Result result;

    public ResultHandler(Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        // Kind 0 calls success on the caller's thread. The other kinds wrap the argument in a
        // PostTask posted to a new main-looper Handler, so the Result is reached later on the main
        // thread. Each branch returns Unit.INSTANCE as a Kotlin Unit function must.
        switch (kind) {
            case 0: {
                Map value = (Map) argument;
                result.success(value);
                return Unit.INSTANCE;
            }

            case 1: {
                Response response = (Response) argument;
                Intrinsics.checkNotNullParameter(response, "it");
                new Handler(Looper.getMainLooper()).post(new PostTask(this.result, 23, response));
                return Unit.INSTANCE;
            }

            default: {
                // Any other kind expects an Exception; a different argument type throws
                // ClassCastException before anything is posted.
                Exception error = (Exception) argument;
                Intrinsics.checkNotNullParameter(error, "it");
                new Handler(Looper.getMainLooper()).post(new PostTask(error, 24, this.result));
                return Unit.INSTANCE;
            }
        }
    }
}
