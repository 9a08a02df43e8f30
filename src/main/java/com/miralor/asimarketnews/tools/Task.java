/*
 * Downloads the whole body at the URL in args[0] and returns it as one UTF-8 string, for use with
 * an executor.
 */
package com.miralor.asimarketnews.tools;

import android.content.Context;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

class Task implements Callable<String> {
    String[] args;
    Context context;
    boolean taskCancelled = false;

    public Task (String[] args, Context context) {
        this.args = args;
    }

    public String call() throws Exception {
        String result=null;

        URL url = new URL(args[0]);
        Scanner s = new Scanner(url.openStream(),"UTF-8");
        try {
            // The "\\A" delimiter matches only the start of input, so next() returns the entire
            // stream as one token.
            result = s.useDelimiter("\\A").next();
        } finally {
            s.close();
        }

        return result;
    }

    protected boolean getTaskCancelled() {
        return taskCancelled;
    }
}
