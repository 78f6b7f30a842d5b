// Stand-in for the media player (the library is not served here): the player listener; A = error, k = video size, t = first frame rendered.
package I;

import java.util.List;

public interface Z {
    void A(W_2 error);

    void C(Q_2 value);

    void D(int value, boolean flag);

    void F(int value, boolean flag);

    void G(float value);

    void J(boolean flag);

    void a(int value);

    void b();

    void c(int value);

    void d(Y_2 value);

    void g(X_2 value);

    void h(q0_2 value);

    void i(W_2 value);

    void j(int value);

    void k(t0_2 videoSize);

    void p(int first, int second);

    void r(L_2 item, int value);

    void s(boolean flag);

    void t();

    void v(O_2 value);

    void w(boolean flag);

    void x(List list);

    void y(int value, a0_2 previous, a0_2 current);

    void z(K.c value);
}
