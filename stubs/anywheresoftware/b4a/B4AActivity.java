// Replacement of the runtime's activity interface (written from its call sites).
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem menuItem);
}
