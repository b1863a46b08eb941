/*
 * Runnable that hands a stored outcome to a Result when run, so the caller picks the thread by
 * choosing where it posts the task.
 */
package common;

import replies.Result;

import responses.Response;

import results.MethodResult;

/**
 * Answers a result on the thread it runs on: kind 23 with the response, kind 24 with an error
 * carrying the exception's message.
 */
public final class PostTask implements Runnable {
    public final Result result;
    public final int kind;
    public final Response response;
    public final Exception error;

    /**
     * Success form: error stays null, so only the kind 23 branch can use it.
     */
    public PostTask(Result result, int kind, Response response) {
        this.result = result;
        this.kind = kind;
        this.response = response;
        this.error = null;
    }

    public PostTask(Exception error, int kind, Result result) {
        this.result = result;
        this.kind = kind;
        this.response = null;
        this.error = error;
    }

    @Override
    public void run() {
        // Every kind other than 23 takes the error branch, which needs a non-null error.
        if (kind == 23) {
            result.success(response);
        } else {
            // Error details are always null; only the message reaches the result, under the shared
            // ERROR_CODE.
            result.error(MethodResult.ERROR_CODE, error.getMessage(), null);
        }
    }
}
