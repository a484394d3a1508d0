/*
 * Supplies the guide screen's images. It requests image records from ServerApi.guidedImg and falls
 * back to four bundled drawables when none come back. The view always receives the list through
 * onSuccess: the second argument is 1 for remote URLs and 0 for local resource ids. The view
 * therefore never gets a failure callback from this class.
 */
package com.alreto.school.teacherClient.presenter;

import android.app.Activity;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.GuideBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.ServerApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImpGuide {
    private IAPI.GuidePics view;

    public ImpGuide(IAPI.GuidePics view) {
        this.view = view;
    }

    public void getGuidePics(Activity mContext) {
        // Declared as List<Object> because it holds either String URLs or int drawable ids, never
        // both. It is created on each call and captured by the observer.
        List<Object> pics = new ArrayList<Object>();
        ServerApi.guidedImg(mContext).subscribe(new Observer<GuideBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GuideBean value) {
                if (value != null && value.isResult() && value.getDataList() != null && value.getDataList().size() > 0) {
                    for (int i = 0; i < value.getDataList().size(); i++) {
                        // Each entry is the reply's base file URL concatenated directly with the
                        // record's image path, with no separator added.
                        pics.add(value.getBASE_FILE_URL() + value.getDataList().get(i).getImage_url());
                    }
                    view.onSuccess(pics, 1);
                } else {
                    // Covers a null reply, a rejection, or an accepted reply with a null or empty
                    // list. All of these show the same four local images in order.
                    pics.add(R.drawable.b1);
                    pics.add(R.drawable.b2);
                    pics.add(R.drawable.b3);
                    pics.add(R.drawable.b4);
                    view.onSuccess(pics, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Repeats the same four fallbacks, so a network failure looks to the view exactly
                // like an empty reply.
                pics.add(R.drawable.b1);
                pics.add(R.drawable.b2);
                pics.add(R.drawable.b3);
                pics.add(R.drawable.b4);
                view.onSuccess(pics, 0);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
