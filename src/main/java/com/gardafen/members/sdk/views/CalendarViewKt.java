/*
 * Draws a calendar: renderCalendar emits a header row of labels, then the body rows built from
 * CalendarData's flat item list. renderBody cuts that list into rows as wide as the header's label
 * count, or seven without labels, and pads the last row with empty cells. renderItem draws one
 * cell from an item's value, colour strings and ariaLabel. On click, a cell sends its link to the
 * FormController as a "url" Action. Each render function ends by registering a restart object that
 * calls it again with the same captured arguments.
 */
package com.gardafen.members.sdk.views;

import app.base.FormController;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.tdcalendar.CalendarData;
import com.gardafen.members.sdk.data.tdcalendar.CalendarHeader;
import com.gardafen.members.sdk.data.tdcalendar.CalendarItem;

import g0.d2_2;

import g2.p_2;

import j1.y_2;

import java.util.List;

import ji.Function0;
import ji.Function1;
import ji.o_2;

import p1.u_2;

import r0.g_2;

import app.ui.ThemeColors;

import w0.b2_2;

import xh.z_2;

import yh.s_2;

import z.f0_2;
import z.k_2;
import z.w_2;

public abstract class CalendarViewKt {

    /**
     * Both children run inside one container opened here. renderHeader gets data.getHeader(),
     * which may be null, and renderBody gets the whole data plus formController. The controller is
     * only captured by each cell's click handler and restart object; nothing here calls it while
     * drawing.
     */
    public static final void renderCalendar(
            final CalendarData data,
            final FormController formController,
            g0.j_2 composer,
            final int changed) {
        ki.m_2.h(data, "data");
        g0.j_2 restartComposer = composer.h(-1782985741);
        if (g0.l_2.M()) {
            g0.l_2.X(-1782985741, changed, -1, "com.gardafen.members.sdk.views.Calendar (CalendarView.kt:109)");
        }
        // The outer modifier takes b2_2.b.g() as its colour, the same value parseHexColour returns
        // as its fallback. It receives CalendarNoOpAction.INSTANCE as its Function0 argument, so
        // invoking that argument does nothing.
        g_2 modifier = w.g_2.e(
                w.b_2.b(z.g0_2.m(g_2.S1, 0.0F, 1, null), b2_2.b.g(), null, 2, null),
                false,
                null,
                null,
                CalendarNoOpAction.INSTANCE,
                7,
                null);
        // The four A calls from here on are matched by the four O calls after renderBody, with one
        // t after the first two O calls. Any group added here needs its closing call there. The
        // same balance holds in every container below, header cells, body rows and item cells
        // alike.
        restartComposer.A(-483455358);
        y_2 measurePolicy = k_2.a(z.c_2.a.e(), r0.b_2.a.g(), restartComposer, 0);
        restartComposer.A(-1323940314);
        g2.d_2 density = (g2.d_2) restartComposer.r(androidx.compose.ui.platform.r0_2.d());
        p_2 layoutDirection = (p_2) restartComposer.r(androidx.compose.ui.platform.r0_2.h());
        androidx.compose.ui.platform.j3 viewConfiguration =
                (androidx.compose.ui.platform.j3) restartComposer.r(androidx.compose.ui.platform.r0_2.j());
        l1.f_2.a_2 node = l1.f_2.N1;
        Function0 factory = node.a();
        o_2 content = j1.r_2.a(modifier);
        if (!(restartComposer.j() instanceof g0.e_2)) {
            g0.h_2.c();
        }
        restartComposer.F();
        if (restartComposer.f()) {
            restartComposer.n(factory);
        } else {
            restartComposer.p();
        }
        restartComposer.G();
        g0.j_2 updater = d2_2.a(restartComposer);
        d2_2.b(updater, measurePolicy, node.d());
        d2_2.b(updater, density, node.b());
        d2_2.b(updater, layoutDirection, node.c());
        d2_2.b(updater, viewConfiguration, node.f());
        restartComposer.c();
        content.invoke(g0.j1_2.a(g0.j1_2.b(restartComposer)), restartComposer, 0);
        restartComposer.A(2058660585);
        restartComposer.A(-1163856341);
        z.m_2 columnScope = z.m_2.a;
        renderHeader(data.getHeader(), restartComposer, 8);
        renderBody(data, formController, restartComposer, 72);
        restartComposer.O();
        restartComposer.O();
        restartComposer.t();
        restartComposer.O();
        restartComposer.O();
        if (g0.l_2.M()) {
            g0.l_2.W();
        }
        // When restartComposer.k() is non-null, it gets a CalendarRestart whose restart calls
        // renderCalendar again with the captured data and formController and with changed's lowest
        // bit set. With a null scope nothing is registered.
        g0.h1_2 scope = restartComposer.k();
        if (scope != null) {
            final class CalendarRestart extends ki.n_2 implements ji.n_2 {
                CalendarRestart() {
                    super(2);
                }

                public final void restart(g0.j_2 nextComposer, int nextChanged) {
                    CalendarViewKt.renderCalendar(data, formController, nextComposer, changed | 1);
                }

                @Override
                public Object z0(Object o, Object o1) {
                    restart((g0.j_2) o, ((Number) o1).intValue());
                    return z_2.a;
                }
            }
            scope.a(new CalendarRestart());
        }
    }

    /**
     * Emits one row for the header. With a null calendarHeader the row is still emitted but stays
     * empty; otherwise each label becomes its own boxed cell inside the loop. Unlike
     * renderCalendar and renderBody, a null argument is accepted here.
     */
    public static final void renderHeader(
            final CalendarHeader calendarHeader,
            g0.j_2 composer,
            final int changed) {
        g0.j_2 restartComposer = composer.h(-854047663);
        if (g0.l_2.M()) {
            g0.l_2.X(-854047663, changed, -1, "com.gardafen.members.sdk.views.Header (CalendarView.kt:122)");
        }
        g_2 fullWidth = z.g0_2.m(g_2.S1, 0.0F, 1, null);
        float noPadding = 0;
        g_2 modifier = p1.l_2.a(
                w_2.g(fullWidth, g2.g_2.f(noPadding), g2.g_2.f(noPadding), g2.g_2.f(noPadding), g2.g_2.f(8)),
                HeaderClearSemanticsNoOp.INSTANCE);
        z.c_2.e_2 arrangement = z.c_2.a.c();
        restartComposer.A(693286680);
        y_2 measurePolicy = z.d0_2.a(arrangement, r0.b_2.a.h(), restartComposer, 6);
        restartComposer.A(-1323940314);
        g2.d_2 density = (g2.d_2) restartComposer.r(androidx.compose.ui.platform.r0_2.d());
        p_2 layoutDirection = (p_2) restartComposer.r(androidx.compose.ui.platform.r0_2.h());
        androidx.compose.ui.platform.j3 viewConfiguration =
                (androidx.compose.ui.platform.j3) restartComposer.r(androidx.compose.ui.platform.r0_2.j());
        l1.f_2.a_2 node = l1.f_2.N1;
        Function0 factory = node.a();
        o_2 content = j1.r_2.a(modifier);
        if (!(restartComposer.j() instanceof g0.e_2)) {
            g0.h_2.c();
        }
        restartComposer.F();
        if (restartComposer.f()) {
            restartComposer.n(factory);
        } else {
            restartComposer.p();
        }
        restartComposer.G();
        g0.j_2 updater = d2_2.a(restartComposer);
        d2_2.b(updater, measurePolicy, node.d());
        d2_2.b(updater, density, node.b());
        d2_2.b(updater, layoutDirection, node.c());
        d2_2.b(updater, viewConfiguration, node.f());
        restartComposer.c();
        content.invoke(g0.j1_2.a(g0.j1_2.b(restartComposer)), restartComposer, 0);
        restartComposer.A(2058660585);
        restartComposer.A(-678309503);
        f0_2 rowScope = f0_2.a;
        if (calendarHeader != null) {
            for (String label : calendarHeader.getLabel()) {
                g_2.a_2 companion = g_2.S1;
                // Uses the same 45 that renderItem gives each body cell. Change both together to
                // keep header and body columns the same size.
                float cellSize = 45;
                g_2 cellModifier = z.g0_2.n(z.g0_2.r(companion, g2.g_2.f(cellSize)), g2.g_2.f(cellSize));
                r0.b_2 alignment = r0.b_2.a.c();
                // Each label's A calls are closed by the O and t calls at the end of the same
                // iteration. So every cell's groups are finished before the next label starts, and
                // the row's own groups close only after the loop.
                restartComposer.A(733328855);
                y_2 cellPolicy = z.e_2.g(alignment, false, restartComposer, 6);
                restartComposer.A(-1323940314);
                g2.d_2 cellDensity = (g2.d_2) restartComposer.r(androidx.compose.ui.platform.r0_2.d());
                p_2 cellLayoutDirection = (p_2) restartComposer.r(androidx.compose.ui.platform.r0_2.h());
                androidx.compose.ui.platform.j3 cellViewConfiguration =
                        (androidx.compose.ui.platform.j3) restartComposer.r(androidx.compose.ui.platform.r0_2.j());
                l1.f_2.a_2 cellNode = l1.f_2.N1;
                Function0 cellFactory = cellNode.a();
                o_2 cellContent = j1.r_2.a(cellModifier);
                if (!(restartComposer.j() instanceof g0.e_2)) {
                    g0.h_2.c();
                }
                restartComposer.F();
                if (restartComposer.f()) {
                    restartComposer.n(cellFactory);
                } else {
                    restartComposer.p();
                }
                restartComposer.G();
                g0.j_2 cellUpdater = d2_2.a(restartComposer);
                d2_2.b(cellUpdater, cellPolicy, cellNode.d());
                d2_2.b(cellUpdater, cellDensity, cellNode.b());
                d2_2.b(cellUpdater, cellLayoutDirection, cellNode.c());
                d2_2.b(cellUpdater, cellViewConfiguration, cellNode.f());
                restartComposer.c();
                cellContent.invoke(g0.j1_2.a(g0.j1_2.b(restartComposer)), restartComposer, 0);
                restartComposer.A(2058660585);
                restartComposer.A(-2137368960);
                z.g_2 boxScope = z.g_2.a;
                // Each label is cut to the header's label length. A label shorter than that length
                // is kept whole; for example, "Mon" with a length of 4
                // stays "Mon".
                String substring = label.substring(0, Math.min(label.length(), calendarHeader.getLabelLength()));
                ki.m_2.g(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                // Header text uses the fixed colour string "0x373939" and passes 20 through
                // g2.r_2.d, where renderItem passes g2.r_2.c of
                // CalendarView.Companion.getFontSize(); both share its font family. For example,
                // "Wednesday" with a label length of 3 is shown as "Wed".
                e0.z0_2.b(
                        substring,
                        null,
                        parseHexColour("0x373939"),
                        g2.r_2.d(20),
                        null,
                        null,
                        CalendarView.Companion.getFontFamily(),
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        null,
                        null,
                        restartComposer,
                        3072,
                        0,
                        65458);
                restartComposer.O();
                restartComposer.O();
                restartComposer.t();
                restartComposer.O();
                restartComposer.O();
            }
        }
        restartComposer.O();
        restartComposer.O();
        restartComposer.t();
        restartComposer.O();
        restartComposer.O();
        if (g0.l_2.M()) {
            g0.l_2.W();
        }
        // HeaderRestart is registered the same way, capturing calendarHeader even when it is null,
        // so a restart redraws the same header object.
        g0.h1_2 scope = restartComposer.k();
        if (scope != null) {
            final class HeaderRestart extends ki.n_2 implements ji.n_2 {
                HeaderRestart() {
                    super(2);
                }

                public final void restart(g0.j_2 nextComposer, int nextChanged) {
                    CalendarViewKt.renderHeader(calendarHeader, nextComposer, changed | 1);
                }

                @Override
                public Object z0(Object o, Object o1) {
                    restart((g0.j_2) o, ((Number) o1).intValue());
                    return z_2.a;
                }
            }
            scope.a(new HeaderRestart());
        }
    }

    /**
     * Lays out one row per chunk of the item list; calendarData must be non-null. The body list is
     * read for its size and sliced with subList, so each row works on a view of that list rather
     * than a copy.
     */
    public static final void renderBody(
            final CalendarData calendarData,
            final FormController formController,
            g0.j_2 composer,
            final int changed) {
        ki.m_2.h(calendarData, "data");
        g0.j_2 restartComposer = composer.h(620442455);
        if (g0.l_2.M()) {
            g0.l_2.X(620442455, changed, -1, "com.gardafen.members.sdk.views.Body (CalendarView.kt:151)");
        }
        // Seven columns when the header carries no labels
        final int size = calendarData.getHeader() != null && calendarData.getHeader().getLabel() != null ? calendarData.getHeader().getLabel().size() : 7;
        // rowCount rounds the item count up to whole rows. With 10 items and 7 columns, ceil(10 /
        // 7.0) gives 2 rows; an empty body gives 0 rows, leaving only the empty container.
        final int rowCount = (int) Math.ceil(((double) calendarData.getBody().size()) / ((double) size));
        g_2 modifier = z.g0_2.m(g_2.S1, 0.0F, 1, null);
        restartComposer.A(-483455358);
        y_2 measurePolicy = k_2.a(z.c_2.a.e(), r0.b_2.a.g(), restartComposer, 0);
        restartComposer.A(-1323940314);
        g2.d_2 density = (g2.d_2) restartComposer.r(androidx.compose.ui.platform.r0_2.d());
        p_2 layoutDirection = (p_2) restartComposer.r(androidx.compose.ui.platform.r0_2.h());
        androidx.compose.ui.platform.j3 viewConfiguration =
                (androidx.compose.ui.platform.j3) restartComposer.r(androidx.compose.ui.platform.r0_2.j());
        l1.f_2.a_2 node = l1.f_2.N1;
        Function0 factory = node.a();
        o_2 content = j1.r_2.a(modifier);
        if (!(restartComposer.j() instanceof g0.e_2)) {
            g0.h_2.c();
        }
        restartComposer.F();
        if (restartComposer.f()) {
            restartComposer.n(factory);
        } else {
            restartComposer.p();
        }
        restartComposer.G();
        g0.j_2 updater = d2_2.a(restartComposer);
        d2_2.b(updater, measurePolicy, node.d());
        d2_2.b(updater, density, node.b());
        d2_2.b(updater, layoutDirection, node.c());
        d2_2.b(updater, viewConfiguration, node.f());
        restartComposer.c();
        content.invoke(g0.j1_2.a(g0.j1_2.b(restartComposer)), restartComposer, 0);
        restartComposer.A(2058660585);
        restartComposer.A(-1163856341);
        z.m_2 columnScope = z.m_2.a;
        for (int row = 0; row < rowCount; row++) {
            // Each row takes size items starting at row * size, but the last row ends at the list
            // size, so a partial final chunk never reads past the end. With 10 items and 7
            // columns, row 0 is subList(0, 7) and row 1 is subList(7, 10).
            final List<CalendarItem> subList = calendarData.getBody().subList(row * size,
                    row == rowCount - 1 ? calendarData.getBody().size() : (row + 1) * size);
            g_2 rowModifier = w_2.f(z.g0_2.m(g_2.S1, 0.0F, 1, null), 0.0F, g2.g_2.f(8), 1, null);
            z.c_2.e_2 arrangement = z.c_2.a.c();
            restartComposer.A(693286680);
            y_2 rowPolicy = z.d0_2.a(arrangement, r0.b_2.a.h(), restartComposer, 6);
            restartComposer.A(-1323940314);
            g2.d_2 rowDensity = (g2.d_2) restartComposer.r(androidx.compose.ui.platform.r0_2.d());
            p_2 rowLayoutDirection = (p_2) restartComposer.r(androidx.compose.ui.platform.r0_2.h());
            androidx.compose.ui.platform.j3 rowViewConfiguration =
                    (androidx.compose.ui.platform.j3) restartComposer.r(androidx.compose.ui.platform.r0_2.j());
            l1.f_2.a_2 rowNode = l1.f_2.N1;
            Function0 rowFactory = rowNode.a();
            o_2 rowContent = j1.r_2.a(rowModifier);
            if (!(restartComposer.j() instanceof g0.e_2)) {
                g0.h_2.c();
            }
            restartComposer.F();
            if (restartComposer.f()) {
                restartComposer.n(rowFactory);
            } else {
                restartComposer.p();
            }
            restartComposer.G();
            g0.j_2 rowUpdater = d2_2.a(restartComposer);
            d2_2.b(rowUpdater, rowPolicy, rowNode.d());
            d2_2.b(rowUpdater, rowDensity, rowNode.b());
            d2_2.b(rowUpdater, rowLayoutDirection, rowNode.c());
            d2_2.b(rowUpdater, rowViewConfiguration, rowNode.f());
            restartComposer.c();
            rowContent.invoke(g0.j1_2.a(g0.j1_2.b(restartComposer)), restartComposer, 0);
            restartComposer.A(2058660585);
            restartComposer.A(-678309503);
            f0_2 rowScope = f0_2.a;
            // This extra A wraps the whole column loop. It is why a row closes with five O calls
            // instead of four.
            restartComposer.A(-156941291);
            // Every row loops size times whatever its item count. The index check below decides,
            // column by column, whether a real item or an empty renderItem call is emitted.
            for (int column = 0; column < size; column++) {
                // Cells past the last item of a short row are rendered empty
                if (column > s_2.k(subList)) {
                    restartComposer.A(-2014405860);
                    // Padding cells pass null for every argument with defaults 127, which sets all
                    // seven default bits. Whenever renderItem draws, it replaces each one: "" for
                    // value, link and ariaLabel, "0xFFFFFF" for the three colours, and a null
                    // controller.
                    renderItem(null, null, null, null, null, null, null, restartComposer, 0, 127);
                    restartComposer.O();
                } else {
                    restartComposer.A(-2014405776);
                    CalendarItem item = subList.get(column);
                    // A real item passes defaults 0, so none of its fields is replaced. renderItem
                    // can then never take its skip branch, because that branch needs bit 0x40 of
                    // defaults.
                    renderItem(item.getValue(), item.getTextColor(), item.getBackgroundColour(), item.getBorderColour(),
                            item.getLink(), item.getAriaLabel(), formController, restartComposer, 2097152, 0);
                    restartComposer.O();
                }
            }
            restartComposer.O();
            restartComposer.O();
            restartComposer.O();
            restartComposer.t();
            restartComposer.O();
            restartComposer.O();
        }
        restartComposer.O();
        restartComposer.O();
        restartComposer.t();
        restartComposer.O();
        restartComposer.O();
        if (g0.l_2.M()) {
            g0.l_2.W();
        }
        g0.h1_2 scope = restartComposer.k();
        if (scope != null) {
            final class BodyRestart extends ki.n_2 implements ji.n_2 {
                BodyRestart() {
                    super(2);
                }

                public final void restart(g0.j_2 nextComposer, int nextChanged) {
                    CalendarViewKt.renderBody(calendarData, formController, nextComposer, changed | 1);
                }

                @Override
                public Object z0(Object o, Object o1) {
                    restart((g0.j_2) o, ((Number) o1).intValue());
                    return z_2.a;
                }
            }
            scope.a(new BodyRestart());
        }
    }

    /**
     * Draws one calendar cell. defaults has one bit per parameter in order: value 1, textColor 2,
     * backgroundColour 4, borderColour 8, link 0x10, ariaLabel 0x20, formController 0x40; a set
     * bit replaces the passed argument with its default. changed and dirty give each parameter a
     * three-bit slot in the same order, starting at bit 1.
     */
    public static final void renderItem(
            String value,
            String textColor,
            String backgroundColour,
            String borderColour,
            String link,
            String ariaLabel,
            FormController formController,
            g0.j_2 composer,
            final int changed,
            final int defaults) {
        int dirty = changed;
        g0.j_2 restartComposer = composer.h(1946641396);
        int valueDefault = defaults & 1;
        if (valueDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (restartComposer.P(value) ? 4 : 2) | changed;
        }
        int textColorDefault = defaults & 2;
        String currentTextColor;
        if (textColorDefault != 0) {
            dirty |= 0x30;
            currentTextColor = textColor;
        } else if ((changed & 0x70) == 0) {
            currentTextColor = textColor;
            dirty |= restartComposer.P(textColor) ? 32 : 16;
        } else {
            currentTextColor = textColor;
        }
        int backgroundDefault = defaults & 4;
        String currentBackground;
        if (backgroundDefault != 0) {
            dirty |= 0x180;
            currentBackground = backgroundColour;
        } else if ((changed & 0x380) == 0) {
            currentBackground = backgroundColour;
            dirty |= restartComposer.P(backgroundColour) ? 256 : 128;
        } else {
            currentBackground = backgroundColour;
        }
        int borderDefault = defaults & 8;
        String currentBorder;
        if (borderDefault != 0) {
            dirty |= 0xc00;
            currentBorder = borderColour;
        } else if ((changed & 0x1c00) == 0) {
            currentBorder = borderColour;
            dirty |= restartComposer.P(borderColour) ? 2048 : 1024;
        } else {
            currentBorder = borderColour;
        }
        int linkDefault = defaults & 0x10;
        String currentLink;
        if (linkDefault != 0) {
            dirty |= 0x6000;
            currentLink = link;
        } else if ((0xe000 & changed) == 0) {
            currentLink = link;
            dirty |= restartComposer.P(link) ? 16384 : 8192;
        } else {
            currentLink = link;
        }
        int ariaLabelDefault = defaults & 0x20;
        if (ariaLabelDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x70000) == 0) {
            dirty |= restartComposer.P(ariaLabel) ? 131072 : 65536;
        }
        // formController gets no P check; only its default bit adds 0x80000 to dirty.
        int controllerDefault = defaults & 0x40;
        if (controllerDefault != 0) {
            dirty |= 0x80000;
        }
        String currentValue;
        String currentAriaLabel;
        FormController currentController;
        // Skip when no argument changed and the composer allows skipping
        if (controllerDefault == 64 && (0x2db6db & dirty) == 599186 && restartComposer.i()) {
            restartComposer.I();
            currentValue = value;
            currentAriaLabel = ariaLabel;
            currentController = formController;
        } else {
            // This branch substitutes a default only for parameters whose bit in defaults is set
            // and keeps the passed value otherwise. resolvedBorder starts at the default string
            // and takes currentBorder when the border was passed.
            currentAriaLabel = "";
            if (valueDefault != 0) {
                currentValue = "";
            } else {
                currentValue = value;
            }
            String resolvedBorder = "0xFFFFFF";
            if (textColorDefault != 0) {
                currentTextColor = "0xFFFFFF";
            }
            if (backgroundDefault != 0) {
                currentBackground = "0xFFFFFF";
            }
            if (borderDefault == 0) {
                resolvedBorder = currentBorder;
            }
            if (linkDefault != 0) {
                currentLink = "";
            }
            if (ariaLabelDefault == 0) {
                currentAriaLabel = ariaLabel;
            }
            if (controllerDefault != 0) {
                currentController = null;
            } else {
                currentController = formController;
            }
            if (g0.l_2.M()) {
                g0.l_2.X(1946641396, dirty, -1, "com.gardafen.members.sdk.views.CalendarItem (CalendarView.kt:194)");
            }
            g_2.a_2 companion = g_2.S1;
            // Builds the modifier from the inside out: sizing with 45, the background from
            // currentBackground, then width 2 with the colour from resolvedBorder. Last comes
            // p1.l_2.b, given the negation of ti.m_2.v on the aria label and
            // EmptySemanticsAction.INSTANCE. b0.g_2.d() is passed at two levels.
            g_2 cellModifier = p1.l_2.b(
                    w.d_2.e(
                            w.b_2.b(t0.c_2.a(z.g0_2.o(companion, g2.g_2.f(45)), b0.g_2.d()),
                                    parseHexColour(currentBackground), null, 2, null),
                            g2.g_2.f(2),
                            parseHexColour(resolvedBorder),
                            b0.g_2.d()),
                    !ti.m_2.v(currentAriaLabel),
                    EmptySemanticsAction.INSTANCE);
            // ItemSemantics closes over the aria label, so it is rebuilt and stored with q only
            // when P reports the label changed or B returns the g0.j_2.a.a() value. Otherwise the
            // object B returned is applied as it is.
            restartComposer.A(1157296644);
            boolean labelChanged = restartComposer.P(currentAriaLabel);
            Object semantics = restartComposer.B();
            if (labelChanged || semantics == g0.j_2.a.a()) {
                final String semanticsLabel = currentAriaLabel;
                final class ItemSemantics extends ki.n_2 implements Function1 {
                    public final void apply(u_2 receiver) {
                        ki.m_2.h(receiver, "$this$clearAndSetSemantics");
                        p1.s_2.k(receiver, semanticsLabel);
                    }

                    ItemSemantics() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        apply((u_2) o);
                        return z_2.a;
                    }
                }
                semantics = new ItemSemantics();
                restartComposer.q(semantics);
            }
            restartComposer.O();
            g_2 boxModifier = p1.l_2.a(cellModifier, (Function1) semantics);
            restartComposer.A(733328855);
            r0.b_2.a_2 alignments = r0.b_2.a;
            y_2 measurePolicy = z.e_2.g(alignments.i(), false, restartComposer, 0);
            restartComposer.A(-1323940314);
            g2.d_2 density = (g2.d_2) restartComposer.r(androidx.compose.ui.platform.r0_2.d());
            p_2 layoutDirection = (p_2) restartComposer.r(androidx.compose.ui.platform.r0_2.h());
            androidx.compose.ui.platform.j3 viewConfiguration =
                    (androidx.compose.ui.platform.j3) restartComposer.r(androidx.compose.ui.platform.r0_2.j());
            l1.f_2.a_2 node = l1.f_2.N1;
            Function0 factory = node.a();
            o_2 content = j1.r_2.a(boxModifier);
            if (!(restartComposer.j() instanceof g0.e_2)) {
                g0.h_2.c();
            }
            restartComposer.F();
            if (restartComposer.f()) {
                restartComposer.n(factory);
            } else {
                restartComposer.p();
            }
            restartComposer.G();
            g0.j_2 updater = d2_2.a(restartComposer);
            d2_2.b(updater, measurePolicy, node.d());
            d2_2.b(updater, density, node.b());
            d2_2.b(updater, layoutDirection, node.c());
            d2_2.b(updater, viewConfiguration, node.f());
            restartComposer.c();
            content.invoke(g0.j1_2.a(g0.j1_2.b(restartComposer)), restartComposer, 0);
            restartComposer.A(2058660585);
            restartComposer.A(-2137368960);
            // Copies of the resolved link and controller are captured for ItemClick. A click
            // therefore acts on this pass's values, including the null controller of padding
            // cells.
            final String clickLink = currentLink;
            final FormController clickController = currentController;
            final class ItemClick extends ki.n_2 implements Function0 {
                public final void onClick() {
                    // A click does nothing when ti.m_2.v returns true for the link, the same test
                    // parseHexColour applies to colours, or when the controller is null. Otherwise
                    // a new Action with type "url" and the link as its value goes to handleAction
                    // with null as the second argument. Padding cells never act, since their
                    // controller is null.
                    if (!ti.m_2.v(clickLink)) {
                        Action action = new Action();
                        action.type = "url";
                        action.value = clickLink;
                        FormController controller = clickController;
                        if (controller != null) {
                            controller.handleAction(action, null);
                        }
                    }
                }

                ItemClick() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onClick();
                    return z_2.a;
                }
            }
            g_2 textModifier = p1.l_2.a(
                    w.g_2.c(z.g_2.a.b(companion, alignments.c()), y.l_2.a(), null, false, null, null, new ItemClick(), 28, null),
                    ClearSemanticsNoOp.INSTANCE);
            long textColour = parseHexColour(currentTextColor);
            CalendarView.Companion style = CalendarView.Companion;
            // dirty & 0xe hands the value's slot on to the text call, since currentValue is its
            // first argument. The colour is the parsed currentTextColor, and the size comes from
            // CalendarView.Companion.getFontSize().
            e0.z0_2.b(
                    currentValue,
                    textModifier,
                    textColour,
                    g2.r_2.c(style.getFontSize()),
                    null,
                    null,
                    style.getFontFamily(),
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    restartComposer,
                    dirty & 0xe,
                    0,
                    65456);
            restartComposer.O();
            restartComposer.O();
            restartComposer.t();
            restartComposer.O();
            restartComposer.O();
            if (g0.l_2.M()) {
                g0.l_2.W();
            }
            // Copying resolvedBorder back makes the restart below pass the border actually drawn;
            // the other current variables already hold resolved values.
            currentBorder = resolvedBorder;
        }
        // ItemRestart captures the current values and passes the original defaults, plus changed
        // with its lowest bit set. Since defaults is unchanged, a padding cell's arguments are
        // replaced again on restart and it draws the same.
        g0.h1_2 scope = restartComposer.k();
        if (scope != null) {
            final String restartValue = currentValue;
            final String restartTextColor = currentTextColor;
            final String restartBackground = currentBackground;
            final String restartBorder = currentBorder;
            final String restartLink = currentLink;
            final String restartAriaLabel = currentAriaLabel;
            final FormController restartController = currentController;
            final class ItemRestart extends ki.n_2 implements ji.n_2 {
                ItemRestart() {
                    super(2);
                }

                public final void restart(g0.j_2 nextComposer, int nextChanged) {
                    CalendarViewKt.renderItem(restartValue, restartTextColor, restartBackground, restartBorder,
                            restartLink, restartAriaLabel, restartController, nextComposer, changed | 1, defaults);
                }

                @Override
                public Object z0(Object o, Object o1) {
                    restart((g0.j_2) o, ((Number) o1).intValue());
                    return z_2.a;
                }
            }
            scope.a(new ItemRestart());
        }
    }

    // Blank colour strings fall back to the default colour
    private static final long parseHexColour(String str) {
        // Strings for which ti.m_2.v returns false go through ThemeColors.parseHexColor with 1 as
        // its second argument and are converted by w0.d2_2.b. The fallback b2_2.b.g() is also
        // renderCalendar's background value.
        return !ti.m_2.v(str) ? w0.d2_2.b(ThemeColors.parseHexColor(str, 1)) : b2_2.b.g();
    }
}
