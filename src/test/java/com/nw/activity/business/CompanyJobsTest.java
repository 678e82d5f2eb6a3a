/*
 * Robolectric tests walk the decoration company and designer screens, starting from the me tab or
 * from a directly built activity, filling forms, picking photos, options and map points through
 * base-class helpers, then asserting on toasts, screen text and the records in the test server's
 * store. Each tapUntil call names the message the next missing field should raise, so the sequence
 * of calls fixes the order in which a form checks its fields. List screens are refreshed after a
 * child screen finishes by pausing and resuming their controller, and every check that depends on
 * a server answer runs inside await.
 */
package com.nw.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.nw.ApiTestBase;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The decoration company / designer jobs 55-61, from their start, against the server stand-in. */
public class CompanyJobsTest extends ApiTestBase {

    /**
     * Builds the screen with one string extra, runs setup and returns the controller rather than
     * the activity, so callers can pause and resume it to make the list reload.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, String extra, String value) {
        return Robolectric.buildActivity(cls, new Intent().putExtra(extra, value)).setup();
    }

    private static List<?> items(Activity a) {
        // Reads the data list behind the screen's recyclerview, which counts items whether or not
        // they are laid out as rows; a screen whose adapter is not a BaseQuickAdapter fails the
        // cast.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    /** A field of a record, as the server has it now. */
    private static String field(String table, String id, String name) {
        // find returns null when nothing matches, as the designer delete check relies on, so a
        // missing record throws here instead of yielding null.
        return server.store.find(table, "id", id).get(name).getAsString();
    }

    @Test
    public void companyApplicationFromTheMeTabIsPending() throws Exception {
        saveLogin("13800000001");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MyFragment me = me(host.get(), "王小买");
        click(me.requireView().findViewById(R.id.btn_zhuangxiu_shengqing));
        DecorationCompanyApplyActivity apply = next(DecorationCompanyApplyActivity.class);
        tapUntil(apply, R.id.tvSubmit, "请输入公司名称");
        type(apply, R.id.etShopName, "申城家装设计");
        tapUntil(apply, R.id.tvSubmit, "请选择地区");
        // The map address also fills the region.
        click(apply, R.id.tvCompanyAddress);
        // The map pick fills the address field with the text mapPick gives, and it also sets the
        // region, so no region picker is needed on the company form.
        assertEquals(mapPick("外滩"), text(apply, R.id.tvCompanyAddress));
        tapUntil(apply, R.id.tvSubmit, "请输入负责人姓名");
        type(apply, R.id.etCompanyPersonName, "王小买");
        type(apply, R.id.etCompanyIdentity, "31010119900307123X");
        // Five photo slots pair with the first five messages; the sixth message, for the
        // agreement, is checked after the loop.
        int[] slots = {R.id.ivCompany1, R.id.ivCompany2, R.id.ivCompany3, R.id.ivCompany4, R.id.ivCompany5};
        String[] asks = {"请上传身份证正面照", "请上传身份证反面照", "请上传营业执照", "请上传公司logo", "请上传封面照片", "请同意商家协议"};
        for (int i = 0; i < slots.length; i++) {
            // Before slot i is filled, submitting must complain about exactly that slot, which
            // proves the photos are checked in slot order.
            tapUntil(apply, R.id.tvSubmit, asks[i]);
            pickPhotoForSlot(apply, slots[i], "company" + i + ".jpg");
        }
        tapUntil(apply, R.id.tvSubmit, asks[5]);
        click(apply, R.id.tvAgreement);
        Intent agreement = started(WebViewActivity.class);
        // The agreement link opens the web screen with its title passed as the "title" extra.
        assertEquals("商家协议", agreement.getStringExtra("title"));
        ((CheckBox) apply.findViewById(R.id.rb3)).setChecked(true);
        click(apply, R.id.tvSubmit);
        await(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", toast());

        JsonObject st = server.store.find("stores", "user_id", "1");
        // The company form yields store_type 1 (the personal form yields 2) and state 1.
        assertEquals(1, st.get("state").getAsInt());
        assertEquals(1, st.get("store_type").getAsInt());
        assertEquals("申城家装设计", st.get("name").getAsString());
        assertEquals("黄浦区", st.get("district").getAsString());
        // The logo is uploaded before submit, so the stored value is already a URL under the
        // storage base.
        assertTrue(st.get("logo").getAsString().startsWith(server.ossBase()));
        host.pause().resume();
        // The tap sits inside the wait because the me tab reloads the store state asynchronously
        // after resume; the tap repeats until the pending-review toast answers.
        await(() -> {
            click(me.requireView().findViewById(R.id.btn_gongsi_guanli));
            return "申请审核中".equals(toast());
        });
    }

    @Test
    public void personalApplicationUsesTheRegionPickerAndAValidIdCard() throws Exception {
        saveLogin("13800000004");
        DecorationCompanyApplyActivity apply = Robolectric.buildActivity(DecorationCompanyApplyActivity.class).setup().get();
        click(apply, R.id.rb2);
        // Choosing rb2 switches to the personal form and hides the whole company block.
        assertEquals(View.GONE, apply.findViewById(R.id.llCompany).getVisibility());
        tapUntil(apply, R.id.tvSubmit, "请输入姓名");
        type(apply, R.id.etPersonName, "赵师傅");
        tapUntil(apply, R.id.tvSubmit, "请选择地区");
        // The region lists load on a worker thread; the first region is taken once they are there.
        await(() -> {
            click(apply, R.id.tvPersonalAddress);
            pickOption(0);
            return !text(apply, R.id.tvPersonalAddress).isEmpty();
        });
        // Option 0 at every level of the region picker gives this joined province, city and
        // district text.
        assertEquals("北京市北京市东城区", text(apply, R.id.tvPersonalAddress));
        tapUntil(apply, R.id.tvSubmit, "请输入详细地址");
        type(apply, R.id.etPersonAddress, "东华门大街1号");
        // This 10-character ID number passes every earlier check; the format check comes only
        // after photos and agreement, where it is rejected and replaced by an 18-character one.
        type(apply, R.id.etPersonIdentity, "1101011990");
        int[] slots = {R.id.ivPersonal1, R.id.ivPersonal2, R.id.ivPersonal3};
        String[] asks = {"请上传身份证正面照", "请上传身份证反面照", "请上传封面照片", "请同意商家协议"};
        for (int i = 0; i < slots.length; i++) {
            tapUntil(apply, R.id.tvSubmit, asks[i]);
            pickPhotoForSlot(apply, slots[i], "personal" + i + ".jpg");
        }
        tapUntil(apply, R.id.tvSubmit, asks[3]);
        ((CheckBox) apply.findViewById(R.id.rb3)).setChecked(true);
        tapUntil(apply, R.id.tvSubmit, "身份证号格式不正确");
        type(apply, R.id.etPersonIdentity, "110101199003071234");
        click(apply, R.id.tvSubmit);
        await(apply::isFinishing);

        JsonObject st = server.store.find("stores", "user_id", "4");
        // The personal application stores store_type 2, takes the district from the region picker,
        // creates a designer record tied to the new store, and sets the user's de_store_state to
        // 1.
        assertEquals(2, st.get("store_type").getAsInt());
        assertEquals("东城区", st.get("district").getAsString());
        assertEquals("赵师傅", server.store.find("designers", "store_id", st.get("id").getAsString()).get("real_name").getAsString());
        assertEquals(1, server.store.find("users", "id", "4").get("de_store_state").getAsInt());
    }

    @Test
    public void managementHomeOpensTheGridByStoreType() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        saveLogin("13800000003");
        click(me(host(), "张装修").requireView().findViewById(R.id.btn_gongsi_guanli));
        CompanyManagerHomeActivity home = next(CompanyManagerHomeActivity.class);
        // The name appears only after the store lookup answers, so the wait compares against store
        // 1 as the server holds it.
        await(() -> field("stores", "1", "name").equals(text(home, R.id.tv_name)));
        assertEquals("北京市朝阳区建国路88号", text(home, R.id.tv_addr));
        // tv2 shows how many designers store 1 has, counted from the store.
        assertEquals(String.valueOf(server.store.where("designers", "store_id", "1").size()), text(home, R.id.tv2));
        int[] grid = {R.id.tv_grid_1, R.id.tv_grid_2, R.id.tv_grid_3, R.id.tv_grid_4, R.id.tv_grid_5};
        Class<?>[] screens = {CompanyManagerActivity.class, DesignerActivity.class, CaseManagerActivity.class,
                BuildingSiteActivity.class, CustomerManagerActivity.class};
        // Grid cells and screens are paired by array position; each one must start its screen with
        // the store id "1" as the "id" extra.
        for (int i = 0; i < grid.length; i++) {
            click(home, grid[i]);
            assertEquals("1", started(screens[i]).getStringExtra("id"));
        }

        // A personal designer has no company info; the designer entry edits their own record.
        saveLogin("13800000005");
        CompanyManagerHomeActivity personal = Robolectric.buildActivity(CompanyManagerHomeActivity.class).setup().get();
        await(() -> field("stores", "2", "name").equals(text(personal, R.id.tv_name)));
        click(personal, R.id.tv_grid_1);
        // For the personal store the company entry starts nothing at all.
        assertNull(shadowOf(personal).getNextStartedActivity());
        click(personal, R.id.tv_grid_2);
        PersonalEditDesignerActivity edit = next(PersonalEditDesignerActivity.class);
        await(() -> field("designers", "1", "real_name").equals(text(edit, R.id.etName)));
        type(edit, R.id.etName, "");
        click(edit, R.id.tvSubmit);
        assertEquals("请输入姓名", toast());
        type(edit, R.id.etName, "陈设计师");
        type(edit, R.id.etIntroduction, "十年小户型改造");
        click(edit, R.id.tvSubmit);
        await(edit::isFinishing);
        assertEquals("十年小户型改造", server.store.find("designers", "id", "1").get("introduction").getAsString());
        // Saving the personal designer also renames store 2 after the designer, so both records
        // change together.
        assertEquals("陈设计师", server.store.find("stores", "id", "2").get("name").getAsString());

        // Without an approved store the home screen closes.
        saveLogin("13800000001");
        CompanyManagerHomeActivity none = Robolectric.buildActivity(CompanyManagerHomeActivity.class).setup().get();
        // The screen finishes itself once the lookup answers without a store, which is why the
        // check waits instead of asserting at once.
        await(none::isFinishing);
        assertEquals("未查询到店铺信息", toast());
    }

    @Test
    public void companyInfoIsSavedOnceLogoAndCoverAreUploaded() throws Exception {
        saveLogin("13800000003");
        CompanyManagerActivity info = open(CompanyManagerActivity.class, "id", "1").get();
        await(() -> field("stores", "1", "name").equals(text(info, R.id.tvCompanyName)));
        assertEquals("010-88886666", text(info, R.id.etPhone));
        assertEquals("全包", text(info, R.id.tvType));
        type(info, R.id.tvCompanyName, "张氏装饰");
        // The first tap on the type loads the types, a later one opens the picker.
        click(info, R.id.tvType);
        // The types are loaded only on the first tap; tapping again before they arrive would not
        // open the picker.
        await(() -> info.mDecorationMethodEntity != null);
        click(info, R.id.tvType);
        pickOption(1);
        // Option 1 shows "半包" here and is stored as undertake_type "2", so the index and the
        // stored type differ by one in this data.
        assertEquals("半包", text(info, R.id.tvType));
        tapUntil(info, R.id.tv_right, "请上传公司logo");

        pickMedia(row(info.findViewById(R.id.rv1), 0).findViewById(R.id.btn_add), "logo.png");
        pickMedia(row(info.findViewById(R.id.rv2), 0).findViewById(R.id.btn_add), "cover1.jpg", "cover2.jpg");
        // Both uploads must finish before saving: the logo becomes a URL under the storage base
        // and the two covers are joined with a comma into cover_company.
        await(() -> info.logo_company.startsWith(server.ossBase()) && info.cover_company.contains(","));
        click(info, R.id.tv_right);
        await(info::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject st = server.store.find("stores", "id", "1");
        assertEquals("张氏装饰", st.get("name").getAsString());
        assertEquals("2", st.get("undertake_type").getAsString());
        // The cover is saved as the same comma-joined string the screen built.
        assertEquals(info.cover_company, st.get("cover").getAsString());
    }

    @Test
    public void designersAreAddedEditedAndDeleted() {
        saveLogin("13800000003");
        // The count is taken first because store 1 has seeded designers; later checks compare
        // against it plus or minus one.
        int before = server.store.where("designers", "store_id", "1").size();
        ActivityController<DesignerActivity> list = open(DesignerActivity.class, "id", "1");
        click(list.get(), R.id.tv_right);
        AddDesignerActivity add = next(AddDesignerActivity.class);
        click(add, R.id.tvSubmit);
        assertEquals("请输入电话号码", toast());
        type(add, R.id.etPhone, "13800000005");
        type(add, R.id.etName, "刘设计");
        type(add, R.id.etTime, "5年");
        type(add, R.id.etStyle, "现代简约");
        // Phone 13800000005 already belongs to a designer, so the server refuses it even with
        // every other field filled.
        tapUntil(add, R.id.tvSubmit, "该手机号已是设计师");
        type(add, R.id.etPhone, "13900000011");
        click(add, R.id.tvSubmit);
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.recyclerview);
        await(() -> items(list.get()).size() == before + 1);
        // The new designer is listed first, at row 0.
        assertEquals("刘设计", text(row(rv, 0), R.id.tvName));

        click(row(rv, 0).findViewById(R.id.tvEdit));
        EditDesignerActivity edit = next(EditDesignerActivity.class);
        await(() -> "13900000011".equals(text(edit, R.id.etPhone)));
        type(edit, R.id.etStyle, "新中式");
        click(edit, R.id.tvSubmit);
        await(edit::isFinishing);
        list.pause().resume();
        // The edit keeps the years and changes the style, shown with the row's fixed labels and
        // spacing.
        await(() -> items(list.get()).size() == before + 1 && text(row(rv, 0), R.id.tvTimeAndStyle).equals("从业：5年    擅长风格：新中式"));

        click(row(rv, 0).findViewById(R.id.tvDelete));
        confirmDialog("是否删除该设计师？");
        // Deleting needs the confirm dialog; the wait ends only when both the list and the store
        // lose the designer.
        await(() -> items(list.get()).size() == before && server.store.find("designers", "real_name", "刘设计") == null);
    }

    @Test
    public void casesPickTheDesignerOnlyForACompany() throws Exception {
        // A second designer is added to store 1 so the picker has a record inserted by this test
        // to choose, which shows as its first row.
        JsonObject designer = new JsonObject();
        designer.addProperty("user_id", 2);
        designer.addProperty("store_id", 1);
        designer.addProperty("real_name", "赵设计");
        server.store.insert("designers", designer);
        saveLogin("13800000003");
        ActivityController<CaseManagerActivity> list = open(CaseManagerActivity.class, "id", "1");
        click(list.get(), R.id.tv_right);
        AddCaseActivity add = next(AddCaseActivity.class);
        // Waits until the store type is loaded as 1, a company, because only then does the
        // designer field open the picker.
        await(() -> add.store_type == 1);
        click(add, R.id.tvDesigner);
        SelectDesignerActivity select = next(SelectDesignerActivity.class);
        // The picker lists exactly the designers of store 1 as the store holds them.
        await(() -> items(select).size() == server.store.where("designers", "store_id", "1").size());
        click(row(select.findViewById(R.id.recyclerview), 0).findViewById(R.id.llParent));
        assertEquals("赵设计", text(add, R.id.tvDesigner));
        type(add, R.id.etCaseName, "江景三居");
        type(add, R.id.etAcreage, "120");
        type(add, R.id.etStyle, "现代简约");
        type(add, R.id.etUnitType, "三室两厅");
        type(add, R.id.etCaseIntroduction, "开放式厨房连通客厅");
        tapUntil(add, R.id.tv_right, "请上传案例图片");
        pickMedia(row(add.findViewById(R.id.rvCase), 0).findViewById(R.id.btn_add), "case1.jpg", "case2.jpg", "case3.jpg");
        tapUntil(add, R.id.tv_right, "请选择详情图片");
        RecyclerView details = add.findViewById(R.id.rvDetails);
        pickMedia(row(details, 0).findViewById(R.id.iv_img), "detail.jpg");
        type(row(details, 0), R.id.et_content, "客厅采光好");
        // The detail image must be uploaded, with its URL under the storage base, before the case
        // is submitted.
        await(() -> add.detailsBeans.get(0).getImg().startsWith(server.ossBase()));
        click(add, R.id.tv_right);
        await(add::isFinishing);
        list.pause().resume();
        RecyclerView cases = list.get().findViewById(R.id.recyclerview);
        await(() -> items(list.get()).size() == 1);
        // The row joins style, unit type and area with "|".
        assertEquals("现代简约|三室两厅|120", text(row(cases, 0), R.id.tvDetails));
        assertEquals("赵设计", text(row(cases, 0), R.id.tvName));

        click(row(cases, 0).findViewById(R.id.tvEdit));
        EditCaseActivity edit = next(EditCaseActivity.class);
        await(() -> "江景三居".equals(text(edit, R.id.etCaseName)));
        type(edit, R.id.etCaseName, "江景三居室");
        click(edit, R.id.tv_right);
        await(edit::isFinishing);
        list.pause().resume();
        await(() -> items(list.get()).size() == 1 && "江景三居室".equals(text(row(cases, 0), R.id.tvCaseName)));
        click(row(cases, 0).findViewById(R.id.tvDelete));
        confirmDialog("是否删除该案例？");
        // Deleting a case removes it from the list and from the store's cases for store 1.
        await(() -> items(list.get()).isEmpty() && server.store.where("cases", "store_id", "1").isEmpty());

        // A personal designer's cases are always theirs: no picker.
        saveLogin("13800000005");
        AddCaseActivity own = open(AddCaseActivity.class, "id", "2").get();
        // For a personal store the designer field is filled from the user's own designer record.
        await(() -> field("designers", "1", "real_name").equals(text(own, R.id.tvDesigner)));
        // Drains every screen already started on this activity so the check below sees only what
        // the tap starts.
        while (shadowOf(own).getNextStartedActivity() != null) {
            // screens started earlier (the picture picker's)
        }
        click(own, R.id.tvDesigner);
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void buildingSiteNodesFollowTheStagesUntilFinished() throws Exception {
        saveLogin("13800000003");
        ActivityController<BuildingSiteActivity> list = open(BuildingSiteActivity.class, "id", "1");
        click(list.get(), R.id.tv_right);
        AddBuildingSiteActivity add = next(AddBuildingSiteActivity.class);
        click(add, R.id.tv_right);
        assertEquals("请输入工地名称", toast());
        type(add, R.id.etEngineName, "望京花园");
        type(add, R.id.etUnitType, "两室一厅");
        type(add, R.id.etAcreage, "89");
        type(add, R.id.etAmount, "150000");
        // The short phone is typed early but is only checked after the images, where it is
        // rejected.
        type(add, R.id.etPhone, "1391111");
        // The three option lists load asynchronously; picking before all three arrive would have
        // nothing to choose from.
        await(() -> add.mDecorationStyleEntity != null && add.mDecorationMethodEntity != null && add.mSiteCodeEntity != null);
        click(add, R.id.etStyle);
        // Option 1 of the styles is stored as a style id whose name the store resolves to "北欧".
        pickOption(1);
        click(add, R.id.etDecorationMethod);
        pickOption(0);
        click(add, R.id.etSiteCode);
        pickOption(0);
        tapUntil(add, R.id.tv_right, "请上传案例图片");
        pickMedia(row(add.findViewById(R.id.rvCase), 0).findViewById(R.id.btn_add), "site.jpg");
        tapUntil(add, R.id.tv_right, "请输入正确的业主电话");
        type(add, R.id.etPhone, "13911112222");
        click(add, R.id.tv_right);
        await(add::isFinishing);
        list.pause().resume();
        RecyclerView sites = list.get().findViewById(R.id.recyclerview);
        await(() -> items(list.get()).size() == 1);
        // Option 0 of the site codes gives the first stage, which the new site shows.
        assertEquals("开工", text(row(sites, 0), R.id.tvSite));
        assertEquals("北欧", server.store.find("decoration_styles", "id", server.store.find("engineerings", "store_id", "1").get("style").getAsString()).get("name").getAsString());

        click(row(sites, 0).findViewById(R.id.tvAddJieDian));
        AddBuildingJiedianActivity node = next(AddBuildingJiedianActivity.class);
        // The site already has one node, the stage chosen when it was created.
        await(() -> items(node).size() == 1 && node.mSiteCodeEntity != null);
        assertEquals("开工", text(row(node.findViewById(R.id.recyclerview), 0), R.id.tv1));
        click(node, R.id.tvSite);
        // Option 5 is the finishing stage, after which the list shows it and hides the add-node
        // button.
        pickOption(5);
        click(node, R.id.tv_right);
        assertEquals("请上传图片", toast());
        pickMedia(row(node.findViewById(R.id.rvCase), 0).findViewById(R.id.btn_add), "done.jpg");
        // The node is submitted only once the picture upload has produced pics.
        await(() -> node.pics != null);
        click(node, R.id.tv_right);
        await(node::isFinishing);
        list.pause().resume();
        await(() -> items(list.get()).size() == 1 && "竣工".equals(text(row(sites, 0), R.id.tvSite)));
        assertEquals(View.INVISIBLE, row(sites, 0).findViewById(R.id.tvAddJieDian).getVisibility());
        // Two nodes exist: the one created with the site and the one added here.
        assertEquals(2, server.store.table("engineering_nodes").size());
    }

    @Test
    public void customersAreAddedEditedAndRemoved() {
        saveLogin("13800000003");
        ActivityController<CustomerManagerActivity> list = open(CustomerManagerActivity.class, "id", "1");
        click(list.get(), R.id.tv_right);
        AddCustomerActivity add = next(AddCustomerActivity.class);
        // The same screen serves adding, editing and removing; its title shows which mode it
        // opened in.
        assertEquals("新增客户", text(add, R.id.tv_titile));
        click(add, R.id.btn_add);
        assertEquals("请输入客户姓名", toast());
        type(add, R.id.etCaseName, "王先生");
        type(add, R.id.etPhone, "1391234");
        type(add, R.id.etCompany, "望京科技");
        type(add, R.id.etAddr, "望京SOHO");
        // A 7-digit contact phone is refused once the other fields are filled.
        tapUntil(add, R.id.btn_add, "请输入正确的联系电话");
        type(add, R.id.etPhone, "13912345678");
        click(add, R.id.btn_add);
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.recyclerview);
        await(() -> items(list.get()).size() == 1);
        // Name and phone are joined with four spaces in the row.
        assertEquals("王先生    13912345678", text(row(rv, 0), R.id.tvNamePhone));

        click(row(rv, 0));
        AddCustomerActivity edit = next(AddCustomerActivity.class);
        assertEquals("编辑客户", text(edit, R.id.tv_titile));
        type(edit, R.id.etAddr, "望京SOHO T3");
        click(edit, R.id.btn_add);
        await(edit::isFinishing);
        list.pause().resume();
        await(() -> items(list.get()).size() == 1 && "详细地址：望京SOHO T3".equals(text(row(rv, 0), R.id.tvAddress)));

        click(row(rv, 0));
        AddCustomerActivity remove = next(AddCustomerActivity.class);
        // In edit mode tv_right removes the customer, whose record is kept in the reservations
        // table.
        click(remove, R.id.tv_right);
        await(remove::isFinishing);
        list.pause().resume();
        await(() -> items(list.get()).isEmpty());
        assertTrue(server.store.table("reservations").isEmpty());
    }
}
