// Stand-in for the media player (the library is not served here): the player listener; the overlay acts on the error, the video size and the first frame rendered.
package player;

import I.L_2;
import I.O_2;
import I.Q_2;
import I.X_2;
import I.Y_2;
import I.a0_2;
import I.q0_2;

import java.util.List;

public interface PlayerListener {
    void onPlayerError(PlaybackException error);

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

    void i(PlaybackException value);

    void j(int value);

    void onVideoSizeChanged(VideoSize videoSize);

    void p(int first, int second);

    void r(L_2 item, int value);

    void s(boolean flag);

    void onRenderedFirstFrame();

    void v(O_2 value);

    void w(boolean flag);

    void x(List list);

    void y(int value, a0_2 previous, a0_2 current);

    void z(K.c value);
}
