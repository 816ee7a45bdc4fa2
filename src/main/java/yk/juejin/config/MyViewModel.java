/*
 * Requests the host list for the stored user id and returns LiveData that later receives one
 * outcome: either the reply or a ResponseIPModel wrapping the error.
 */
package yk.juejin.config;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import yk.juejin.model.ResponseIPModel;
import yk.juejin.util.HttpUtil;

public class MyViewModel extends ViewModel {
    public static MutableLiveData<ResponseIPModel> getIPs(){
        final MutableLiveData<ResponseIPModel> liveData = new MutableLiveData<>();
        // retry(3) resubscribes up to three times after an error, so the request runs at most four
        // times before onError. The work runs on the IO scheduler, and callbacks arrive on the
        // main thread.
        HttpUtil.getApiServes().getHosts(UserPref.getUserId()).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseIPModel>() {
                    @Override
                    public void onSubscribe(Subscription s) {  //等同于请求开始 执行
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ResponseIPModel result) {
                        liveData.postValue(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        liveData.postValue(new ResponseIPModel(t));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returned before the request finishes, so observers see nothing until onNext or onError
        // posts.
        return liveData;
    }
}
