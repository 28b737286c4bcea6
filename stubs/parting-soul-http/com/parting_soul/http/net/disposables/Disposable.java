// Stand-in for the com.parting_soul.http client's net.disposables.Disposable (the handle of a started request; its callers only pass it on).
package com.parting_soul.http.net.disposables;

public interface Disposable {
}
