// Stand-in for OkGo's StringCallback (shortened b.c.a.c.d_2): answers arrive as Response; by default each is handed
// on to the overload taking the shortened name model.a_2, so a caller may override either form.
package b.c.a.c;

import android.util.Log;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.a_2;

public abstract class d_2 {
  public void onSuccess(Response<String> response) {
    onSuccess((a_2<String>) response);
  }

  public void onSuccess(a_2<String> response) {
  }

  public void onError(Response<String> response) {
    onError((a_2<String>) response);
  }

  public void onError(a_2<String> response) {
    Log.w("OkGo", "request failed: " + response.b() + " " + response.g());
  }
}
