// Stand-in for the chart library's legend (not served here); the stand-in chart draws none.
package d.c.a.a.d;

public class e extends b {
}
