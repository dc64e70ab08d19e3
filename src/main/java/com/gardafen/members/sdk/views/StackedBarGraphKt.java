/*
 * Renders a stacked bar chart through Jetpack Compose runtime calls. barGraph turns nullable
 * StackedBarGraphData settings into fixed values, then hands a DrawBars lambda to w.f_2.a, which
 * draws axis lines, optional grid lines with right-aligned value labels, and, for each column, an
 * in-bed bar above an asleep bar. X positions pass from the grid step to the bar step through the
 * static list from StackedBarGraphView.Companion.getViews(), which is filled and cleared within
 * one draw. When showXTitles holds, a row node gets one drawXLabel per default x-axis label,
 * pairing visible text with talk-back text. Both functions register a restart lambda that reruns
 * them with changed | 1.
 */
package com.gardafen.members.sdk.views;

import android.graphics.Paint;

import ui.unit.g_2;
import ui.unit.p_2;

import j1.y_2;

import java.util.Iterator;
import java.util.List;

import ji.Function0;
import ji.Function1;

import p1.u_2;

import app.ui.ThemeColors;

import v0.k_2;

import w0.b2_2;
import w0.d2_2;
import w0.f0_2;

import xh.o_2;

import yh.s_2;

import z.e0_2;
import z.g0_2;
import z.w_2;

import com.gardafen.members.sdk.data.stackedbargraph.StackedBarGraphData;
import com.gardafen.members.sdk.data.stackedbargraph.StackedBarGraphEntryColumn;
import com.gardafen.members.sdk.data.stackedbargraph.StackedBarGraphLabel;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import display.DensityUtils;

public abstract class StackedBarGraphKt
{
    /**
     * graphData is captured by DrawBars and RestartBarGraph. DrawBars reads the label, x-axis
     * labels and columns from it at every draw, while column count, grid flag, steps and maximum
     * come from the values resolved here once.
     */
    public static final void barGraph(final StackedBarGraphData graphData, g0.j_2 composer, final int changed)
    {
        ki.m_2.h(graphData, "graphData");
        composer = composer.h(-1264343709);
        if (g0.l_2.M()) {
            g0.l_2.X(-1264343709, changed, -1, "com.gardafen.members.sdk.views.BarGraph (StackedBarGraph.kt:82)");
        }

        final Boolean showColumnName = graphData.getShowColumnName();
        final boolean showXTitles;
        // Each nullable setting falls back to a default: titles and grid shown, one column, a
        // maximum of 100 and zero steps.
        if (showColumnName != null) {
            showXTitles = showColumnName.booleanValue();
        } else {
            showXTitles = true;
        }
        final Integer numberOfColumns = graphData.getNumberOfColumns();
        int columnsCount;
        // numberOfColumns is only the divisor for vertical line positions, not a limit on bars.
        // With the default 1 and a 600-wide canvas, the first line lands at 600.
        if (numberOfColumns != null) {
            columnsCount = numberOfColumns.intValue();
        } else {
            columnsCount = 1;
        }

        final Boolean showGridSetting = graphData.getShowGrid();
        final boolean showGrid;
        if (showGridSetting != null) {
            showGrid = showGridSetting.booleanValue();
        } else {
            showGrid = true;
        }

        final StackedBarGraphLabel label1 = graphData.getLabel();
        final int labelMax;
        // labelMax is the value that maps to the full canvas extent, so a bar value of 50 with the
        // default 100 fills half of it.
        if (label1 != null) {
            labelMax = label1.getLabelMax();
        } else {
            labelMax = 100;
        }

        final StackedBarGraphLabel label2 = graphData.getLabel();
        final int labelSteps;
        if (label2 != null) {
            labelSteps = label2.getSteps();
        } else {
            // A null label leaves steps at 0, but the grid loop that divides by stepCount runs
            // only when a label exists, so this default never reaches that division.
            labelSteps = 0;
        }

        // The same padding value is applied to the canvas chain and is given as the first three of
        // the four values for the title row, whose last value is g_2.f(8).
        float padding = g_2.f(32);
        final Paint labelPaint = new Paint();
        // Right alignment makes text end at its x coordinate, so text drawn at x = -10 lies wholly
        // left of the canvas origin.
        labelPaint.setTextAlign(android.graphics.Paint.Align.RIGHT);
        labelPaint.setTextSize(DensityUtils.toPx(12));
        b2_2.a_2 palette = b2_2.b;
        labelPaint.setColor(d2_2.i(palette.c()));
        r0.g_2.a_2 modifier = r0.g_2.S1;
        // These final copies let the local DrawBars class capture the values, as Java requires for
        // locals used inside a local class.
        final int columnCount = columnsCount;
        final boolean drawGrid = showGrid;
        final int stepCount = labelSteps;
        final StackedBarGraphData data = graphData;
        final int maxValue = labelMax;
        final class DrawBars extends Lambda implements Function1 {
            DrawBars() {
                super(1);
            }

            /**
             * Order matters here: axis lines, then grid and labels, then x positions appended to
             * the shared list, then bars that read that list, and finally a clear. Running the bar
             * loop before the position loop would leave the list holding only 0.
             */
            public final void draw(y0.e_2 drawScope) {
                ki.m_2.h(drawScope, "$this$Canvas");
                // The line at x = 0 is drawn only when a label exists. The next line, along y = g
                // where g is v0.l_2.g(drawScope.c()), spans to v0.l_2.i(drawScope.c()) and is
                // drawn in every case.
                if (data.getLabel() != null) {
                    y0.e_2.y(drawScope, b2_2.b.a(), v0.g_2.a(0.0F, 0.0F), v0.g_2.a(0.0F, v0.l_2.g(drawScope.c())),
                            0.0F, 0, null, 0.0F, null, 0, 504, null);

                }
                y0.e_2.y(drawScope, b2_2.b.a(), v0.g_2.a(0.0F, v0.l_2.g(drawScope.c())), v0.g_2.a(v0.l_2.i(drawScope.c()), v0.l_2.g(drawScope.c())),
                        0.0F, 0, null, 0.0F, null, 0, 504, null);

                // Horizontal grid lines with their value labels on the left
                StackedBarGraphLabel label = data.getLabel();
                if (label != null) {
                    List<String> labelValues = label.getLabelValues();
                    if (labelValues != null) {
                        // The labels come from s_2.l0 applied to labelValues, and the entry at
                        // each index is placed at fraction index / stepCount of g.
                        List labels = s_2.l0((Iterable) labelValues);
                        if (labels != null) {
                            Iterable iterable = (Iterable) labels;
                            int index = 0;

                            for (Iterator<?> iterator = iterable.iterator(); iterator.hasNext(); ++index) {
                                Object item = iterator.next();
                                if (index < 0) {
                                    s_2.s();
                                }

                                String str = (String) item;
                                // With g = 400 and stepCount 4, five labels land at y = 0, 100,
                                // 200, 300 and 400; any label beyond stepCount + 1 falls past g.
                                float y = v0.l_2.g(drawScope.c()) * (float) index / stepCount;
                                // drawGrid controls only the line; the text is drawn regardless.
                                if (drawGrid) {
                                    y0.e_2.y(drawScope, b2_2.b.c(), v0.g_2.a(0.0F, y), v0.g_2.a(v0.l_2.i(drawScope.c()), y), 0.0F, 0, null, 0.0F, null, 0, 504, null);
                                }

                                // Text is drawn with labelPaint on the object returned by f0_2.c,
                                // 10 left of the canvas edge and 15 below the line's y.
                                f0_2.c(drawScope.y0().b()).drawText(str, -10.0F, y + 15.0F, labelPaint);
                            }
                        }
                    }
                }

                // Vertical grid lines; their x positions are kept for placing the bars
                StackedBarGraphView.Companion.getViews().add(0.0F);
                // The list now holds 0, and each x-axis label appends one x, so n labels give n +
                // 1 positions. The bar loop reads the entry at index steps for each column, so
                // there must be no more than n + 1 columns; otherwise get throws and the clear at
                // the end is never reached.
                List<o_2> xAxisLabels = data.getDefaultXAxisLabels();
                if (xAxisLabels != null) {
                    int index = 0;

                    for (Iterator<o_2> iterator = xAxisLabels.iterator(); iterator.hasNext(); ++index) {
                        iterator.next();
                        if (index < 0) {
                            s_2.s();
                        }

                        // Positions count from index + 1: with width 600 and columnCount 6, the
                        // labels give x = 100, 200, 300 and so on, whatever the number of labels.
                        float x = v0.l_2.i(drawScope.c()) * (float) (index + 1) / columnCount;
                        if (drawGrid) {
                            y0.e_2.y(drawScope, b2_2.b.c(), v0.g_2.a(x, v0.l_2.g(drawScope.c())), v0.g_2.a(x, 0.0F), 0.0F, 0, null, 0.0F, null, 0, 504, null);

                        }

                        StackedBarGraphView.Companion.getViews().add(x);
                    }
                }

                List<StackedBarGraphEntryColumn> columns = data.getColumns();
                if (columns != null) {
                    Iterator<?> iterator = columns.iterator();
                    int steps = 0;

                    for (; iterator.hasNext(); ++steps) {
                        Object column = iterator.next();
                        if (steps < 0) {
                            s_2.s();
                        }

                        StackedBarGraphEntryColumn barGraphEntryColumn = (StackedBarGraphEntryColumn) column;
                        float barWidth = 0.0F;
                        // Bar width is three quarters of the first gap in the list, so positions 0
                        // and 100 give 75. With no x-axis labels only 0 is stored and the width
                        // stays 0.
                        if (StackedBarGraphView.Companion.getViews().size() > 1) {
                            barWidth = (((Number) StackedBarGraphView.Companion.getViews().get(1)).floatValue() - ((Number) StackedBarGraphView.Companion.getViews().get(0)).floatValue()) * 3 / 4;
                        }

                        // Heights scale linearly against maxValue: with g = 400 and maxValue 100,
                        // an in-bed value of 80 gives 320 and an asleep value of 50 gives 200.
                        float height = (float) barGraphEntryColumn.getInBedValue() / maxValue * v0.l_2.g(drawScope.c());
                        float asleepHeight = (float) barGraphEntryColumn.getAsleepValue() / maxValue * v0.l_2.g(drawScope.c());
                        float rawHeight = v0.l_2.g(drawScope.c());
                        // Values above maxValue are clamped to g, so neither part exceeds the
                        // canvas extent.
                        if (height > rawHeight) height = v0.l_2.g(drawScope.c());
                        if (asleepHeight > rawHeight) asleepHeight = v0.l_2.g(drawScope.c());

                        float widthSpace = barWidth;
                        // Each bar starts one sixth of its width after its position, so the first
                        // column starts at 0 + 75 / 6 = 12.5.
                        float xStart = ((Number) StackedBarGraphView.Companion.getViews().get(steps)).floatValue() + widthSpace / 6;

                        // v0.b_2.a(10, 10) goes to the first two corner arguments of k_2.c, and
                        // the other two corner arguments get 0L.
                        long cornerSpecs = v0.b_2.a(10.0F, 10.0F);
                        // Gap between the in-bed part and the asleep part below it
                        float heightSpace = (height - asleepHeight) <= 5.0F ? 0.0F : 5.0F;

                        // Only when there is no label, each column first gets a backdrop rectangle
                        // of barWidth over the full extent g in a fixed color. It is drawn before
                        // the bars, so they paint over it.
                        if (data.getLabel() == null) y0.e_2.z(
                                drawScope,
                                d2_2.b(ThemeColors.parseColor("0xEFF1F1", 1)),
                                v0.g_2.a(xStart, 0.0F),
                                v0.m_2.a(barWidth, v0.l_2.g(drawScope.c())),
                                0f,
                                null,
                                null,
                                0,
                                120,
                                null
                        );


                        w0.s2_2 inBedPath = w0.r0_2.a();
                        // The in-bed shape runs from g - height to just above the asleep part.
                        // With g 400, height 320, asleepHeight 200 and a gap of 5, it starts at 80
                        // and is 115 tall, ending at 195, five short of the asleep top at 200.
                        inBedPath.o(
                                k_2.c(
                                        v0.i_2.a(
                                                v0.g_2.a(xStart, v0.l_2.g(drawScope.c()) - height),
                                                v0.m_2.a(barWidth, height - asleepHeight - heightSpace)
                                        ),
                                        cornerSpecs,
                                        cornerSpecs,
                                        0L,
                                        0L,
                                        24,
                                        null
                                )
                        );


                        // The in-bed color string goes through ThemeColors.parseColor with 1 and
                        // then d2_2.b to fill the path.
                        y0.e_2.E(
                                drawScope,
                                inBedPath,
                                d2_2.b(ThemeColors.parseColor(barGraphEntryColumn.getInBedColor(), 1)),
                                0.0F,
                                null,
                                null,
                                0,
                                60,
                                null
                        );

                        // The asleep part is a plain rectangle from g - asleepHeight to g, so it
                        // always rests on the line at y = g; its width widthSpace equals barWidth.
                        y0.e_2.z(
                                drawScope,
                                d2_2.b(ThemeColors.parseColor(barGraphEntryColumn.getAsleepColor(), 1)),
                                v0.g_2.a(xStart, v0.l_2.g(drawScope.c()) - asleepHeight),
                                v0.m_2.a(widthSpace, asleepHeight),
                                0.0F,
                                null,
                                null,
                                0,
                                120,
                                null
                        );
                    }
                }

                // Clearing here stops positions from carrying into the next draw, where the
                // leading 0 added at the start would otherwise be followed by stale entries and
                // misplace every bar.
                StackedBarGraphView.Companion.getViews().clear();
            }

            @Override
            public Object invoke(Object o) {
                draw((y0.e_2) o);
                return Unit.INSTANCE;
            }
        }
        // palette.g() and padding go into the modifier chain, which is passed to w.f_2.a together
        // with a fresh DrawBars whose draw receives the y0.e_2 scope.
        w.f_2.a(w_2.d(w.b_2.b(g0_2.k(modifier, 0.0F, 1, null), palette.g(), null, 2, null), padding), new DrawBars(), composer, 0);

        if (showXTitles) {
            r0.g_2 rowModifier = w_2.g(
                    g0_2.k(modifier, 0.0F, 1, null),
                    padding,
                    padding,
                    padding,
                    g_2.f(8)
            );


            r0.b_2.c_2 verticalAlignment = r0.b_2.a.a();
            z.c_2.e_2 arrangement = z.c_2.a.b();
            // The four composer.A calls in this block are matched by four composer.O calls at its
            // end, with t() between the second and third O. drawXLabel repeats the same shape, so
            // any added call must keep these counts paired.
            composer.A(693286680);
            y_2 measurePolicy = z.d0_2.a(arrangement, verticalAlignment, composer, 54);
            composer.A(-1323940314);
            final g2.d_2 density = (g2.d_2) composer.r(androidx.compose.ui.platform.r0_2.d());
            final p_2 dir = (p_2) composer.r(androidx.compose.ui.platform.r0_2.h());
            final androidx.compose.ui.platform.j3 viewConfiguration = (androidx.compose.ui.platform.j3) composer.r(androidx.compose.ui.platform.r0_2.j());
            final l1.f_2.a_2 uiNode = l1.f_2.N1;
            final Function0 constructor = uiNode.a();
            final ji.o_2 materialized = j1.r_2.a(rowModifier);
            if (!(composer.j() instanceof g0.e_2)) {
                g0.h_2.c();
            }

            composer.F();
            if (composer.f()) {
                composer.n(constructor);
            } else {
                composer.p();
            }

            composer.G();
            g0.j_2 updater = g0.d2_2.a(composer);
            // Each value is paired with its own uiNode getter: measurePolicy with d(), density
            // with b(), direction with c() and view configuration with f().
            g0.d2_2.b(updater, measurePolicy, uiNode.d());
            g0.d2_2.b(updater, density, uiNode.b());
            g0.d2_2.b(updater, dir, uiNode.c());
            g0.d2_2.b(updater, viewConfiguration, uiNode.f());
            composer.c();
            materialized.invoke(
                    g0.j1_2.a(
                            g0.j1_2.b(composer)
                    ),
                    composer,
                    0
            );

            composer.A(2058660585);
            composer.A(-678309503);
            final z.f0_2 scopeInstance = z.f0_2.a;
            List<o_2> xAxisLabels;
            // Each pair's c() becomes the shown text and d() the talk-back text; both are cast to
            // String, so a component of any other type throws ClassCastException.
            xAxisLabels = data.getDefaultXAxisLabels();
            if (xAxisLabels != null) {
                Iterator<o_2> labelIterator;
                labelIterator = xAxisLabels.iterator();

                while (labelIterator.hasNext()) {
                    final o_2 xAxisLabel = labelIterator.next();

                    // The flag 6 sets bits 4 and 2 inside mask 14, so drawXLabel does not ask P
                    // about columnScope.
                    drawXLabel(
                            scopeInstance,
                            (String) xAxisLabel.c(),
                            (String) xAxisLabel.d(),
                            composer,
                            6
                    );
                }
            }

            composer.O();
            composer.O();

            composer.t();
            composer.O();
            composer.O();
        }

        if (g0.l_2.M()) {
            g0.l_2.W();
        }

        g0.h1_2 restartScope = composer.k();
        if (restartScope != null) {
            // Recomposes the graph when this scope is invalidated
            final class RestartBarGraph extends Lambda implements ji.n_2 {
                RestartBarGraph() {
                    super(2);
                }

                public final void recompose(g0.j_2 nextComposer, int force) {
                    // Bit 1 is ORed into the original changed, so the rerun keeps the caller's
                    // other bits.
                    StackedBarGraphKt.barGraph(graphData, nextComposer, changed | 1);
                }

                @Override
                public Object z0(Object o, Object o1) {
                    recompose((g0.j_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            restartScope.a(new RestartBarGraph());
        }

    }

    /**
     * Builds a box node in the row scope whose semantics are replaced by textToTalkBack and which
     * shows value. Three two-bit fields in changed, at masks 14, 112 and 896, describe
     * columnScope, value and textToTalkBack.
     */
    public static final void drawXLabel(final e0_2 columnScope, final String value, final String textToTalkBack, g0.j_2 composer, final int changed) {
        int dirty = changed;
        ki.m_2.h(columnScope, "<this>");
        ki.m_2.h(value, "value");
        ki.m_2.h(textToTalkBack, "textToTalkBack");
        final g0.j_2 startedComposer = composer.h(-1311853306);
        // A field left at 0 is filled by asking startedComposer.P about that argument: true sets
        // the higher bit (4, 32, 256) and false the lower bit (2, 16, 128). A nonzero field, such
        // as the 6 passed by barGraph, is kept as it is.
        if ((changed & 14) == 0) {
            dirty = changed | (startedComposer.P(columnScope) ? 4 : 2);
        }

        if ((changed & 112) == 0) {
            dirty |= startedComposer.P(value) ? 32 : 16;
        }

        if ((changed & 896) == 0) {
            dirty |= startedComposer.P(textToTalkBack) ? 256 : 128;
        }

        // Mask 731 keeps bits 1, 2, 8, 16, 64, 128 and 512. The body is skipped only when those
        // bits equal 146 = 2 + 16 + 128 and i() returns true; for example, changed 0 with P false
        // for all three arguments gives a dirty value of exactly 146.
        if ((dirty & 731) != 146 || !startedComposer.i()) {
            if (g0.l_2.M()) {
                g0.l_2.X(-1311853306, dirty, -1, "com.gardafen.members.sdk.views.DrawXLabel (StackedBarGraph.kt:237)");
            }

            final r0.g_2.a_2 baseModifier = r0.g_2.S1;
            // EmptySemanticsBlock supplies a block that only checks its receiver, with true passed
            // alongside it.
            r0.g_2 semanticsModifier = p1.l_2.b(baseModifier, true, EmptySemanticsBlock.INSTANCE);
            startedComposer.A(1157296644);
            boolean talkBackChanged = startedComposer.P(textToTalkBack);
            Object encodeSemantics = startedComposer.B();
            // A new SetContentDescription is built and passed to q only when P reports
            // textToTalkBack or B returned g0.j_2.a.a(). Otherwise the object returned by B is
            // reused.
            if (talkBackChanged || encodeSemantics == g0.j_2.a.a()) {
                // Replaces the label's semantics with the talk-back text
                final class SetContentDescription extends Lambda implements Function1 {
                    SetContentDescription() {
                        super(1);
                    }

                    public final void applySemantics(u_2 clearAndSetSemantics) {
                        ki.m_2.h(clearAndSetSemantics, "$this$clearAndSetSemantics");
                        p1.s_2.k(clearAndSetSemantics, textToTalkBack);
                    }

                    @Override
                    public Object invoke(Object o) {
                        applySemantics((u_2) o);
                        return Unit.INSTANCE;
                    }
                }
                encodeSemantics = new SetContentDescription();
                startedComposer.q(encodeSemantics);
            }

            startedComposer.O();
            // The stored block is applied to semanticsModifier, which is then wrapped by g0_2.i
            // and by e0_2.a with 1.0F, so every label passes the same 1.0F.
            r0.g_2 paddedModifier = e0_2.a(columnScope, g0_2.i(p1.l_2.a(semanticsModifier, (Function1) encodeSemantics), 0.0F, 1, null), 1.0F, false, 2, null);
            startedComposer.A(733328855);
            r0.b_2.a_2 alignment = r0.b_2.a;
            y_2 measurePolicy = z.e_2.g(alignment.i(), false, startedComposer, 0);
            startedComposer.A(-1323940314);
            g2.d_2 density = (g2.d_2) startedComposer.r(androidx.compose.ui.platform.r0_2.d());

            p_2 layoutDirection = (p_2) startedComposer.r(androidx.compose.ui.platform.r0_2.h());
            androidx.compose.ui.platform.j3 viewConfiguration = (androidx.compose.ui.platform.j3) startedComposer.r(androidx.compose.ui.platform.r0_2.j());
            l1.f_2.a_2 ui = l1.f_2.N1;
            Function0 constructorIdentity = ui.a();
            ji.o_2 paddedIdentity = j1.r_2.a(paddedModifier);
            if (!(startedComposer.j() instanceof g0.e_2)) {
                g0.h_2.c();
            }

            startedComposer.F();
            if (startedComposer.f()) {
                startedComposer.n(constructorIdentity);
            } else {
                startedComposer.p();
            }

            startedComposer.G();
            g0.j_2 updater = g0.d2_2.a(startedComposer);
            g0.d2_2.b(updater, measurePolicy, ui.d());
            g0.d2_2.b(updater, density, ui.b());
            g0.d2_2.b(updater, layoutDirection, ui.c());
            g0.d2_2.b(updater, viewConfiguration, ui.f());
            startedComposer.c();
            paddedIdentity.invoke(g0.j1_2.a(g0.j1_2.b(startedComposer)), startedComposer, 0);
            startedComposer.A(2058660585);
            startedComposer.A(-2137368960);
            // dirty >> 3 & 14 moves value's field from bits 16/32 down to 2/4 (32 becomes 4 and 16
            // becomes 2), the slot of value, the first argument of this call.
            e0.z0_2.b(
                    value,
                    z.g_2.a.b(baseModifier, alignment.b()),
                    0L,
                    0L,
                    null, null,
                    null,
                    0L,
                    null,
                    null,
                    0L, 0,
                    false,
                    0,
                    null,
                    null,
                    startedComposer,
                    dirty >> 3 & 14,
                    0, 65532);
            startedComposer.O();
            startedComposer.O();
            startedComposer.t();
            startedComposer.O();
            startedComposer.O();
            if (g0.l_2.M()) {
                g0.l_2.W();
            }
        } else {
            // When the skip test passes, only I() runs and none of the node calls above are made,
            // but the restart lambda below is still registered.
            startedComposer.I();
        }

        g0.h1_2 restartScope = startedComposer.k();
        if (restartScope != null) {
            // Recomposes the label when this scope is invalidated
            final class RestartXLabel extends Lambda implements ji.n_2 {
                RestartXLabel() {
                    super(2);
                }

                public final void recompose(g0.j_2 nextComposer, int force) {
                    // Reruns with the captured columnScope, value and textToTalkBack, and with bit
                    // 1 ORed into changed.
                    StackedBarGraphKt.drawXLabel(columnScope, value, textToTalkBack, nextComposer, changed | 1);
                }

                @Override
                public Object z0(Object o, Object o1) {
                    recompose((g0.j_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            restartScope.a(new RestartXLabel());
        }

    }
}
