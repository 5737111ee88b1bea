// Stand-in for the chart library's chart description (not served here); the stand-in chart draws none.
package d.c.a.a.d;

public class c extends b {
}
