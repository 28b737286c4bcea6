// Stand-in for RxPermissions2 (com.tbruyelle.rxpermissions2): asks Android for the permissions not yet granted, through a headless fragment, and emits the real answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * The library's class also offers isGranted, isRevoked, ensure and setLogging, which this one does
 * not have; only request and requestEach are here.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final PermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mFragment = fragmentIn(activity.getSupportFragmentManager());
    }

    public RxPermissions(Fragment fragment) {
        mFragment = fragmentIn(fragment.getChildFragmentManager());
    }

    private static PermissionsFragment fragmentIn(FragmentManager manager) {
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** true once every permission is granted, false if any is denied. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** One Permission per permission, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> mFragment.request(permissions));
    }

    /**
     * The library's fragment calls setRetainInstance(true) and this one does not, so its pending
     * answers last only as long as this fragment instance.
     */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final Map<String, ReplaySubject<Permission>> mPending = new HashMap<>();

        Observable<Permission> request(String[] permissions) {
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(permission, true, false)));
                    continue;
                }
                ReplaySubject<Permission> answer = mPending.get(permission);
                if (answer == null) {
                    answer = ReplaySubject.create();
                    mPending.put(permission, answer);
                    ask.add(permission);
                }
                answers.add(answer);
            }
            if (!ask.isEmpty()) {
                requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(answers);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Permission> answer = mPending.remove(permissions[i]);
                if (answer != null) {
                    answer.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    answer.onComplete();
                }
            }
        }
    }
}
