package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack (afinal has no Maven artifact): what FinalHttp reports, on
 * the main looper. Subclasses override the callbacks they need.
 */
public abstract class AjaxCallBack<T> {
    /** count is the total size (-1 when unknown), current the bytes there so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
