package app.task.async;

import android.os.AsyncTask;

/**
 * Runs doInBackground on a pooled worker thread and reports to listener on the UI thread. It
 * holds at most one task, and each execute replaces the last.
 */
public abstract class AsyncRunner<P,R> {
    public ResultCallback<R> listener;
    public AsyncTask<P, Integer, R> task;

    public void execute(P... param)
    {
        try {
            // The previous run is cancelled first. A cancelled AsyncTask never calls
            // onPostExecute, so only the newest run reaches onSuccess.
            if(task!=null){
                task.cancel(true);
                task = null;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            task = new AsyncTask<P, Integer, R>()
            {
                @Override
                public void onPreExecute() {
                    if(listener!=null)
                        listener.onStart();
                }

                @Override
                public void onProgressUpdate(Integer... values) {
                    try {
                        if(listener!=null&&values!=null&&values.length>0) {
                            // progress is read but not passed on
                            values[0].intValue();
                        }
                    }catch(Exception e)
                    {e.printStackTrace();}
                }

                @Override
                public void onPostExecute(R result) {
                    if(listener!=null)
                        listener.onSuccess(result);
                }

                @Override
                public R doInBackground(P... params) {
                    return AsyncRunner.this.doInBackground(params);
                }
            };
            // THREAD_POOL_EXECUTOR runs tasks in parallel, so work from different runners can
            // overlap.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,param);
        }catch (Exception e)
        {
            // Reached only when building or starting the task throws, not for errors inside
            // doInBackground.
            if(listener!=null)
                listener.onFailure();

            e.printStackTrace();
        }
    }
    public abstract R doInBackground(P... param);

    /**
     * onStart and onFailure default to no-ops; only onSuccess must be implemented.
     */
    public static abstract class ResultCallback<P> {
        public void onStart() {}
        public abstract void onSuccess(P param) ;
        public void onFailure() {}
    }
}
