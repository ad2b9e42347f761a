// Stand-in for the shortened name of dagger.internal.Factory (c.c.b_2): a factory is also a d.a.a_2 provider.
package c.c;

public interface b_2<T> extends dagger.internal.Factory<T>, d.a.a_2<T> {
}
