// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): request(...) emits true once every permission is granted,
// asking the system for the missing ones through a headless support Fragment added to the activity.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
  private static final String TAG = "RxPermissions";
  private final FragmentActivity activity;

  public RxPermissions(FragmentActivity activity) {
    this.activity = activity;
  }

  /** Subscribe on the main thread; emits once, on the main thread (at once when nothing is missing). */
  public Observable<Boolean> request(final String... permissions) {
    return Observable.defer(() -> {
      List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
      // Given no permissions at all, this emits true, whereas RxPermissions throws
      // IllegalArgumentException for an empty request.
      if (missing.isEmpty()) return Observable.just(true);
      return fragment().request(missing.toArray(new String[0]));
    });
  }

  private PermissionsFragment fragment() {
    FragmentManager manager = activity.getSupportFragmentManager();
    PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new PermissionsFragment();
      manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }
    return fragment;
  }

  public static class PermissionsFragment extends Fragment {
    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int lastCode;

    Observable<Boolean> request(String[] permissions) {
      PublishSubject<Boolean> result = PublishSubject.create();
      lastCode = (lastCode + 1) & 0xff;
      pending.put(lastCode, result);
      requestPermissions(permissions, lastCode);
      return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      PublishSubject<Boolean> result = pending.get(requestCode);
      if (result == null) return;
      pending.remove(requestCode);
      boolean granted = grantResults.length > 0;
      for (int grant : grantResults) granted &= grant == PackageManager.PERMISSION_GRANTED;
      result.onNext(granted);
      result.onComplete();
    }
  }
}
