/*
 * Turns each BaseEntity answer into callbacks. Code 0 goes to onSuccess, or to onEmptyData when
 * data is null. Any other code goes through handleError. onResponse then runs for every answer.
 * Transport failures arrive through onError and reach onFailure as an HttpThrowable. showToast and
 * errorMode only control what is shown to the user for some codes.
 */
package app.network;

import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.BaseEntity;

import app.invite.ToastHelper;
import app.user.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    public boolean showToast = true;

    public int errorMode = 1;//  错误的显示方式  1 toast  0 不显示

    public BaseObserver() {
    }

    public BaseObserver(boolean showToast) {
        this.showToast = showToast;
    }


    public BaseObserver(int errorMode) {
        this.errorMode = errorMode;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(HttpThrowable httpThrowable);

    public void onEmptyData() {

    }

    public void onCodeError() {

    }

    public void onResponse(BaseEntity<T> t) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseEntity<T> value) {
        if (value.getCode() == 0) {
            final T data = value.getData();
            if (data == null) {
                onEmptyData();
            } else {
                onSuccess(data);
            }
        } else {
            handleError(value.getCode(), value.getMsg());
        }
        // Runs after the success, empty or error callback, whatever the code.
        onResponse(value);
    }

    public final void handleError(int code, final String errorMsg) {
        // Code 1 toasts the server message when errorMode is 1, then always calls onCodeError.
        // Code 3 logs out and asks the user to log in, but only when showToast is set. Code 2
        // toasts regardless of either flag. Any other code produces no callback and no toast.
        if (code == 1) {
            if (errorMode == 1) {
                ToastHelper toast = ToastHelper.create();
                toast.setShortText(errorMsg);
                toast.show();
            }
            onCodeError();
        } else if (code == 3) {
            if (showToast) {
                LoginHelper.forceLogout();
                ToastHelper toast = ToastHelper.create();
                toast.setShortText("请您先登录！");
                toast.show();
            }
        } else if (code == 2) {
            ToastHelper toast = ToastHelper.create();
            toast.setShortText(errorMsg);
            toast.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A Throwable that is not an Exception, such as an Error, bypasses ExceptionHandler and is
        // reported with code 1000.
        if (e instanceof Exception) {
            onFailure(ExceptionHandler.handleException(e));
        } else {
            onFailure(new HttpThrowable(1000, "未知错误", e));
        }
    }

    @Override
    public void onComplete() {

    }
}
