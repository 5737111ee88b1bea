// Stand-in for the chart library's chart description (not served here); the stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
