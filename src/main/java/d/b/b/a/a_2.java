package d.b.b.a;

public class a_2 {

    public static StringBuilder n(String s) {
        return new StringBuilder(s);
    }
}
