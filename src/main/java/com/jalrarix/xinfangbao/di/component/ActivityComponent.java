/*
 * Declares a Dagger subcomponent with one members-injection method per activity; each call fills
 * that activity's @Inject fields and methods from the bindings of the parent graph. It carries no
 * modules and no scope annotation, so every dependency, such as the singleton OkHttpClient,
 * Retrofit, API services and MMKV, resolves through AppComponent's AppModule and ApiModule. An
 * instance comes from AppComponent.plusAct(), and an activity must call its matching inject
 * overload before it reads any injected field.
 */
package com.jalrarix.xinfangbao.di.component;

import com.jalrarix.xinfangbao.MainActivity;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ChooseCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerAddActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiQuickActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiRemarkActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerScreenActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerSearchActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerBaobeiListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportLoupanListActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.AttachmentActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicBaseActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.MyDynamicsActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.PublishDynamicsActivity;
import com.jalrarix.xinfangbao.ui.activity.field.BaobeiCheckActivity;
import com.jalrarix.xinfangbao.ui.activity.field.DKFailedActivity;
import com.jalrarix.xinfangbao.ui.activity.field.DKPassActivity;
import com.jalrarix.xinfangbao.ui.activity.field.QYPassActivity;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersShareActivity;
import com.jalrarix.xinfangbao.ui.activity.home.NewHouseListActivity;
import com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.message.MessageListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePasswordActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePhoneActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceDistActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.CollectionActivity;
import com.jalrarix.xinfangbao.ui.activity.my.CooperateMsgActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FavouriteActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyBrokerageActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.RatingPointsActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SearchStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SelfInfoActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SettingActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ShareCustomerActivity;
import com.jalrarix.xinfangbao.ui.activity.my.StoreEnterActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SuggestionActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelStoreListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TicketActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.my.UnBindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignUpActivity;

import dagger.Subcomponent;

@Subcomponent
public interface ActivityComponent {
    /**
     * Overloads are chosen by the argument's static type, so a new activity needs its own method
     * here; otherwise a call with it does not compile, unless it extends one of the listed types.
     */
    void inject(MainActivity target);

    /**
     * SplashActivity, like every other target, is injected only when its own code calls this
     * method; nothing in this interface hooks into the activity lifecycle.
     */
    void inject(SplashActivity target);

    void inject(ChooseCustomerListActivity target);

    void inject(CustomerAddActivity target);

    void inject(CustomerBaobeiDetailActivity target);

    void inject(CustomerBaobeiQuickActivity target);

    void inject(CustomerBaobeiRemarkActivity target);

    void inject(CustomerDetailActivity target);

    void inject(CustomerScreenActivity target);

    void inject(CustomerSearchActivity target);

    void inject(MyCustomerBaobeiListActivity target);

    void inject(MyCustomerListActivity target);

    void inject(ReportListActivity target);

    void inject(ReportLoupanListActivity target);

    void inject(AttachmentActivity target);

    /**
     * Dagger injects only the members of the declared type and its supertypes, so a subclass
     * passed to this overload gets DynamicBaseActivity's fields but not fields declared in the
     * subclass itself.
     */
    void inject(DynamicBaseActivity target);

    void inject(DynamicDetailActivity target);

    void inject(MyDynamicsActivity target);

    void inject(PublishDynamicsActivity target);

    void inject(BaobeiCheckActivity target);

    void inject(DKFailedActivity target);

    void inject(DKPassActivity target);

    void inject(QYPassActivity target);

    void inject(HousePostersShareActivity target);

    void inject(NewHouseListActivity target);

    void inject(SelectCityActivity target);

    void inject(IndexActivity target);

    void inject(MessageListActivity target);

    void inject(BindShopActivity target);

    void inject(ChangePasswordActivity target);

    void inject(ChangePhoneActivity target);

    void inject(ChoiceDistActivity target);

    void inject(ChoiceStoreActivity target);

    void inject(CollectionActivity target);

    void inject(CooperateMsgActivity target);

    void inject(FavouriteActivity target);

    void inject(MyActivity target);

    void inject(MyBrokerageActivity target);

    void inject(MyStoreActivity target);

    void inject(RatingPointsActivity target);

    void inject(ReportRankActivity target);

    void inject(SearchStoreActivity target);

    void inject(SelfInfoActivity target);

    void inject(SettingActivity target);

    void inject(ShareCustomerActivity target);

    void inject(StoreEnterActivity target);

    void inject(SuggestionActivity target);

    void inject(TelCustomerListActivity target);

    void inject(TelPersonListActivity target);

    void inject(TelStoreListActivity target);

    void inject(TicketActivity target);

    void inject(TicketDetailActivity target);

    void inject(UnBindShopActivity target);

    void inject(SignInActivity target);

    /**
     * Removing an overload that an activity still calls breaks the build, unless that activity
     * extends another listed type, in which case it silently falls back to that type's overload.
     */
    void inject(SignUpActivity target);
}
