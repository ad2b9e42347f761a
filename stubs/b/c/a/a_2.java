// Stand-in for OkGo's shortened name (b.c.a.a_2 = com.lzy.okgo.OkGo): b(url) is OkGo.post(url).
package b.c.a;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

public class a_2 extends OkGo {
  public static <T> PostRequest<T> b(String url) {
    return post(url);
  }
}
