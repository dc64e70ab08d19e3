/*
 * Builds a form screen that embeds a templated list: screen data may carry a templated_list
 * description, from which an item data source and a paginator are built. Before new items go in,
 * fields whose templated_field_type equals the item type are dropped from the field list, and
 * views with that tag are dropped from the container, so repeated loads replace items rather than
 * duplicate them. Items are placed next to an anchor field named by the list's position, or at the
 * end. Selection and page actions are handled here; all other actions go to the superclass.
 */
package app.screens;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import app.base.FormController;

import app.format.FunctionConsumer;

import app.json.JsonDeserializer;
import app.json.JsonDeserializerRegistry;

import app.pagination.ScreenTemplate;

import app.template.TemplatedDataSource;

import app.templating.TemplatingFactory;

import app.ui.FieldHelpersKt;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ScrollDirection;
import com.gardafen.members.sdk.views.DrawableLinearLayout;

import fieldstate.PropertyHandlerProvider;
import fieldstate.StateConsumer;
import fieldstate.StateViewUpdater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import kotlin.reflect.KClass;

import vellelia.TemplatedList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

public class TemplatedScreen extends FormController implements ListDataSource {

    @NonNull
    private final String screenType = "default";
    @NonNull
    private final String itemType = "default";

    /**
     * Set together by loadTemplatedList and null until a templated_list loads; with no provider,
     * insertion adds an empty list.
     */
    private ScreenTemplate paginator;
    private TemplatedDataSource itemFieldsProvider;
    private TemplatedList templatedList;

    protected final TemplatedList getTemplatedList() {
        return templatedList;
    }

    protected final ScreenTemplate getPaginator() {
        return paginator;
    }

    private void addFieldView(@NonNull ViewGroup parent, int index, final @NonNull FormField field)
    {
        // A cached view is reused only while it is not attached; otherwise addDefaultView places
        // the field.
        View fieldView = findFieldView(field);
        if (fieldView != null && !fieldView.isAttachedToWindow()) {
            parent.addView(fieldView, index);
        } else {
            addDefaultView(parent, index, field);
        }
    }

    /**
     * Places each field at fromIndex plus its position, so the fields stay in list order; with
     * fromIndex -1 every field goes to index -1, which addView treats as append.
     */
    private void addFieldViews(int fromIndex, @NonNull List<FormField> fields)
    {
        DrawableLinearLayout viewParent = fieldContainer;
        if (viewParent == null)
            return;
        int idx = 0;
        for (FormField field : fields) {
            if (idx < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            addFieldView(viewParent, fromIndex < 0 ? -1 : idx + fromIndex, field);
            idx++;
        }
    }

    /**
     * Only checks whether the paginator has a page in the given direction and, if it does, scrolls
     * the form back to the top; with no paginator nothing happens.
     */
    private void paginate(ScrollDirection dir) {
        ScreenTemplate paginator = this.paginator;
        if (paginator == null)
            return;
        boolean canScroll = false;
        switch (dir){
            case FORWARD:
                canScroll = paginator.hasNext();
                break;
            case BACKWARD:
                canScroll = paginator.hasPrevious();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (canScroll) {
            scrollView.post(() -> { this.scrollView.smoothScrollTo(0, 0); });
        }
    }

    private void insertPaginationFields(final @NonNull Screen screen) {
        // The anchor is found in the fields as they stand now, e.g. fields [a, b, c] with anchor b
        // BELOW give 2, so the items land between b and c.
        int insertIdx = findInsertIndex(screen);
        ScreenTemplate paginator = this.paginator;
        kotlin.ranges.IntRange query = paginator != null ? paginator.getQuery() : null;
        TemplatedDataSource provider = itemFieldsProvider;
        // The paginator's current range picks which items are inserted; with no provider the list
        // is empty and nothing is added.
        List<FormField> fields = provider != null ? provider.getFilteredItems(query) : null;
        if (fields == null)
            fields = CollectionsKt.emptyList();
        List<FormField> screenFields = screen.fields;
        if (screenFields != null) {
            screenFields.addAll(insertIdx, fields);
        }
    }

    protected void onTemplatedListItemSelected(final @Nullable FormField field) {
        if (field != null) {
            // The item's data model sits in the field data under this key; a JSON value goes
            // through the registry and falls back to the raw object when that yields null.
            Object data = SdkHelpers.getFieldData(field, "templated_field_data_model_key");
            JSONObject dataModel = null;
            if (data instanceof JSONObject) {
                dataModel = deserialize(JSONObject.class, (JSONObject) data);
                if (dataModel == null)
                    dataModel = (JSONObject) data;
            }
            if (dataModel != null) {
                JSONObject requestData = dataModel.optJSONObject("url_request_data");
                // Without url_request_data the previous selection is kept untouched.
                if (requestData == null)
                    return;
                // The selection then holds only this item's request data, replacing anything
                // chosen before.
                selectedData.clear();
                selectedData.put("url_request_data", requestData);
            }
        }
    }

    private void removeViewsOfItemType() {
        DrawableLinearLayout container = fieldContainer;
        if (container != null) {
            BooleanRef removed = new BooleanRef();
            // One iterator is shared with the remover, so each removal happens through it during
            // the traversal instead of on the container directly.
            Iterator iterator = ViewGroupKt.iterator(container);
            TagMatchingViewRemover removeViewsOfType = new TagMatchingViewRemover(iterator, removed, this);
            iterator.forEachRemaining(new FunctionConsumer(removeViewsOfType));
        }
    }

    // Looks up the registered deserializer for the type and applies it; logs and yields null when none is registered.
    @SuppressWarnings("unchecked")
    private static <T> T deserialize(Class<T> type, JSONObject json) {
        JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
        Object result;
        try {
            // The registry is keyed by Kotlin class; a missing entry throws here and the catch
            // below turns it into a failure value.
            JsonDeserializer deserializer = (JsonDeserializer) registry.getDeserializers().get(Reflection.getOrCreateKotlinClass(type));
            if (deserializer == null) {
                String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer.class).getSimpleName();
                KClass kClass = Reflection.getOrCreateKotlinClass(type);
                String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                String message = "No [" + deserializerName + "] found for class " + kClass + ". It should be added manually to "
                        + registryName + ".jsonDeserializableMap";
                throw new IllegalStateException(message);
            }
            result = deserializer;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Any caught error is logged, and the method then returns null.
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SdkLogger.logError(registry, error.getMessage());
        }
        JsonDeserializer deserializer = (JsonDeserializer) ((result instanceof Result.Failure) ? null : result);
        // A registered deserializer that cannot read the JSON also gives null; the cast to T is
        // unchecked.
        return deserializer != null ? (T) deserializer.fromJsonOrNull(json) : null;
    }

    private void loadTemplatedList(final @NonNull Screen screen) {
        // The value may be raw JSON, which is deserialized, or an already built TemplatedList; any
        // other value returns early and leaves the three fields as an earlier call set them.
        Object screenListData = SdkHelpers.getScreenDataValue(screen, "templated_list");
        TemplatedList listData = screenListData instanceof JSONObject
                ? deserialize(TemplatedList.class, (JSONObject) screenListData)
                : screenListData instanceof TemplatedList ? (TemplatedList) screenListData : null;
        if (listData == null)
            return;
        TemplatingFactory templating = TemplatingFactory.INSTANCE;
        // The provider is built first because the paginator is built from it; the converter
        // forwards item calls to convert on this screen.
        TemplatedDataSource provider = templating.createTemplateBuilder(listData
            , this, new ItemConverter(this));
        this.templatedList = listData;
        this.itemFieldsProvider = provider;
        this.paginator = templating.buildScreen(screen, provider, this);
    }

    /**
     * Does nothing beyond the null checks; a subclass can override it to fill an item field from
     * its data model, and ItemConverter, handed to the template builder, forwards to it.
     */
    protected void convert(final @NonNull JSONObject dataModel, final @NonNull JSONObject itemField, int index, int relIndex) {
        Intrinsics.checkNotNullParameter(dataModel, "dataModel");
        Intrinsics.checkNotNullParameter(itemField, "itemField");
    }

    @Override
    public void setItems(@NonNull List<FormField> fields) {
        // Old item fields and their views go first, so the insert positions below are computed
        // against the cleaned list.
        filterFieldsByType();
        removeViewsOfItemType();
        int index = findInsertIndex(getScreen());
        // Read before addAll, since afterwards the field at the insert index would be the first
        // new item, not the field that follows the items.
        Integer relIndex = findInsertChildIndex(getScreen());
        getScreen().fields.addAll(index, fields);
        // Without a following child view the new views are appended.
        addFieldViews(relIndex != null ? relIndex.intValue() : -1, fields);
    }

    @Override
    @NonNull
    protected StateConsumer createStateProvider() {
        PropertyHandlerProvider defProvider = createDefaultStateHandlersProvider();
        // A function reference, so StateViewUpdater gets a freshly collected view set each time it
        // invokes it.
        TemplatedViewsProvider viewsProvider = new TemplatedViewsProvider(this);
        return new StateViewUpdater(viewsProvider, defProvider);
    }

    @Nullable
    protected View findFieldView(final @NonNull FormField field) {
        // Looks up the cached view by field name; a name with no entry gives null.
        return fields.get(field.name);
    }

    protected int findInsertIndex(final @NonNull Screen screen) {
        TemplatedList listData = templatedList;
        if (listData != null) {
            // A missing list or position, or an anchor name that matches no field, gives the end
            // of the list.
            TemplatedList.Position position = listData.getPosition();
            if (position != null) {
                String key = position.getFieldName();
                int index = 0;
                Iterator<FormField> iterator = screen.fields.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        // Stops at the first field named like the anchor; index then counts the
                        // fields before it.
                        if (!Intrinsics.areEqual(iterator.next().name, key)) {
                            index++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    break;
                }
                if (index != -1) {
                    // Example: fields [title, anchor, footer] give 1 for any alignment other than
                    // BELOW and 2 for BELOW; an absent anchor gives 3 through the fallback.
                    return position.getAlignment() == TemplatedList.Position.Alignment.BELOW ? index + 1 : index;
                }
            }
        }
        return screen.fields.size();
    }

    @Nullable
    protected Integer findInsertChildIndex(final @NonNull Screen screen) {
        int idx = findInsertIndex(screen);
        // When the insert index equals the field count there is no following field, so nextField
        // is null.
        FormField nextField = idx < screen.fields.size() ? screen.fields.get(idx) : null;
        View nextView = nextField != null ? nextField.view : null;
        ViewGroup container = fieldContainer;
        // The child index comes from the following field's view; null when there is no such view,
        // no container, or the view is not a child (indexOfChild returns -1).
        Integer nextViewIdx = nextView != null && container != null ? Integer.valueOf(container.indexOfChild(nextView)) : null;
        return nextViewIdx != null && nextViewIdx.intValue() >= 0 ? nextViewIdx : null;
    }

    @NonNull
    protected Set<View> provideViewsForFieldStateHandler() {
        // Joins the views collected from every screen field with all descendants of every cached
        // field view; the set drops views found by both.
        HashSet<View> set = new HashSet<>();
        Iterable<FormField> screenFields = screenData.fields;
        ArrayList fieldViews = new ArrayList();
        for (FormField field : screenFields) {
            CollectionsKt.addAll(fieldViews, (Iterable) FieldHelpersKt.collectViews(field));
        }
        CollectionsKt.addAll(set, fieldViews);
        Iterable fieldViewValues = fields.values();
        ArrayList childViews = new ArrayList();
        for (View view : (Iterable<View>) fieldViewValues) {
            CollectionsKt.addAll(childViews, ViewKt.getAllViews(view));
        }
        CollectionsKt.addAll(set, childViews);
        return set;
    }

    /**
     * The list must be loaded and its items inserted before the superclass builds the screen, so
     * item fields get views like any other field. The screen is the stored one (each showing of
     * it shares it), so the items an earlier showing inserted go first, as in setItems.
     */
    @Override
    public void onScreenDataLoaded(@Nullable final Screen screen) {
        // A null screen is ignored, and the superclass is not called with it.
        if (screen == null)
            return;
        // Loaded first, since insertion needs the provider, paginator and anchor position this
        // sets.
        loadTemplatedList(screen);
        filterFieldsByType();
        insertPaginationFields(screen);
        super.onScreenDataLoaded(screen);
    }

    @Override
    public void handleAction(@Nullable final Action action, @Nullable final FormField field) {
        String actionType = action != null ? action.value : null;
        if (actionType != null) {
            // Dispatch is on the action's value, not its type; each case rechecks equals because
            // distinct strings can share a hash code. Matched actions return without reaching the
            // superclass.
            switch (actionType.hashCode()) {
                case 204006583:
                    if (actionType.equals("onTemplatedListItemSelected")) {
                        onTemplatedListItemSelected(field);
                        return;
                    }
                    break;
                case -1974705380:
                    if (actionType.equals("nextPaginationPage")) {
                        paginate(ScrollDirection.FORWARD);
                        return;
                    }
                    break;
                case -2121909216:
                    if (actionType.equals("previousPaginationPage")) {
                        paginate(ScrollDirection.BACKWARD);
                        return;
                    }
                    break;
            }
        }
        super.handleAction(action, field);
    }

    private void filterFieldsByType() {
        Screen screen = screenData;
        List<FormField> fields = screen != null ? screen.fields : null;
        if (fields != null) {
            // Removes every field whose templated_field_type, given as a string or as JSON
            // deserialized to a string, equals the item type; untagged fields stay. With item type
            // default, a field tagged default is removed.
            CollectionsKt.removeAll(fields, new Function1() {
                @Override public Object invoke(Object field) { return this.invoke((FormField)field); }
                public Boolean invoke(final @NonNull FormField field) {
                    Object fieldType = SdkHelpers.getFieldData(field, "templated_field_type");
                    String fieldTypeExtracted = fieldType instanceof JSONObject
                            ? deserialize(String.class, (JSONObject) fieldType)
                            : fieldType instanceof String ? (String) fieldType : null;
                    return Intrinsics.areEqual(fieldTypeExtracted, getItemType());
                }
            });
        }
    }

    @NonNull public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    public static final int $stable = 8;

    @Override
    public String getItemType() {
        // Also the tag value matched by filterFieldsByType and TagMatchingViewRemover.
        return itemType;
    }

    @Override
    public String getLabel() { return screenType; }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
