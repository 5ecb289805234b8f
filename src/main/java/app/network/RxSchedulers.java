package app.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Subscribes upstream on the io pool and delivers on the main thread, so observers can touch
     * views. Apply it with compose().
     */
    public static <T> ObservableTransformer<T, T> ioMainTransformer(){
        return new ObservableTransformer<T, T>() {

        @Override
        public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    }
}
