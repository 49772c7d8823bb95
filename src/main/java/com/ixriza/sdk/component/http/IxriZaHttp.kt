package com.ixriza.sdk.component.http

import android.app.Activity
import android.content.Context
import com.ixriza.sdk.component.http.config.GlobalHttpConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

/** The SDK's HTTP entry: one shared configuration, its Retrofit services, and requests run off the main thread. */
object IxriZaHttp {
    const val TAG = "IxriZaHttp"

    /** Sets up the shared configuration that every request goes through. */
    @JvmStatic
    fun init(context: Context) {
        config()
    }

    @JvmStatic
    fun getInstance(): IxriZaHttp = this

    fun config(): GlobalHttpConfig = GlobalHttpConfig.getInstance()

    @JvmStatic
    fun <T> getApiService(baseUrl: String, service: Class<T>): T = config().getApiService(baseUrl, service)

    @JvmStatic
    fun <T> execute(observable: Observable<T>, observer: DisposableObserver<T>): Disposable =
        config().execute(observable, observer)

    @JvmStatic
    fun <T> execute(observable: IAsyncObservableGenerator<T>, observer: DisposableObserver<T>) =
        config().execute(observable, observer)

    @JvmStatic
    fun <T> execute(activity: Activity?, observable: IAsyncObservableGenerator<T>, observer: DisposableObserver<T>) =
        config().execute(activity, observable, observer)
}
