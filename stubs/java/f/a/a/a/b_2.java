// Stand-in for the no-internet dialog library (shrunk name f.a.a.a.b): the listener of the dialog's button.
package f.a.a.a;

import c.g.a.c_2;

public interface b_2 {
    void a(c_2 dialog);
}
