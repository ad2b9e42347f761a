// Stand-in for the shortened name of javax.inject.Provider (d.a.a_2) used by the hand-written Dagger factories.
package d.a;

public interface a_2<T> extends javax.inject.Provider<T> {
}
