package app.network;

import com.platform.dai.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Subscribes upstream on the io pool and delivers on the main thread, so observers can touch
     * views. Apply it with compose() to a server answer; T is the answer's data type.
     */
    public static <T> ObservableTransformer<BaseEntity<T>, BaseEntity<T>> ioMainTransformer(){
        return new ObservableTransformer<BaseEntity<T>, BaseEntity<T>>() {

        @Override
        public ObservableSource<BaseEntity<T>> apply(@NonNull Observable<BaseEntity<T>> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    }
}
