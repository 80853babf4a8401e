/*
 * Wires the app's shared network and storage objects and hands them to activities, fragments and
 * repositories. A Builder takes a required AppModule and an optional ApiModule. The private
 * constructor then runs initialize, which wraps each module factory in a DoubleCheck provider, so
 * each binding is made on its first get() and reused for the life of this component. The providers
 * form a chain: the Application feeds the OkHttpClient, both feed Retrofit, and Retrofit feeds
 * RetrofitImpl, ZSBImpl and HomeApiImpl. The three inner components returned by plusAct, plusRepos
 * and plusFragment read these same providers, so every injected screen or repository gets the same
 * instances.
 */
package com.jalrarix.xinfangbao.di.component;

import com.jalrarix.xinfangbao.MainActivity;
import com.jalrarix.xinfangbao.MainActivity_MembersInjector;
import com.jalrarix.xinfangbao.MainFragment;
import com.jalrarix.xinfangbao.MainFragment_MembersInjector;
import com.jalrarix.xinfangbao.application.FGJApp;
import com.jalrarix.xinfangbao.di.module.ApiModule;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideHomeApiImplFactory;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideMMKVFactory;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideOKHttpUtilsFactory;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideOkHttpClientBuilderFactory;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideRetrofitFactory;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideRetrofitImplFactory;
import com.jalrarix.xinfangbao.di.module.ApiModule_ProvideZSBImplFactory;
import com.jalrarix.xinfangbao.di.module.AppModule;
import com.jalrarix.xinfangbao.di.module.AppModule_ProvideApplicationFactory;
import com.jalrarix.xinfangbao.impl.HomeApiImpl;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.impl.ZSBImpl;
import com.jalrarix.xinfangbao.repository.Repos;
import com.jalrarix.xinfangbao.repository.ReposZSB;
import com.jalrarix.xinfangbao.repository.ReposZSB_MembersInjector;
import com.jalrarix.xinfangbao.repository.Repos_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.ChooseCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ChooseCustomerListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerAddActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerAddActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiQuickActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiQuickActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiRemarkActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiRemarkActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerDetailActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerScreenActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerScreenActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerSearchActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerSearchActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerBaobeiListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerBaobeiListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportLoupanListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportLoupanListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.dynamic.AttachmentActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.AttachmentActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicBaseActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicBaseActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.MyDynamicsActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.MyDynamicsActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.dynamic.PublishDynamicsActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.PublishDynamicsActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.field.BaobeiCheckActivity;
import com.jalrarix.xinfangbao.ui.activity.field.BaobeiCheckActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.field.DKFailedActivity;
import com.jalrarix.xinfangbao.ui.activity.field.DKFailedActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.field.DKPassActivity;
import com.jalrarix.xinfangbao.ui.activity.field.DKPassActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.field.QYPassActivity;
import com.jalrarix.xinfangbao.ui.activity.field.QYPassActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersShareActivity;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersShareActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.home.NewHouseListActivity;
import com.jalrarix.xinfangbao.ui.activity.home.NewHouseListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity;
import com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.home.fragment.SearchFragment;
import com.jalrarix.xinfangbao.ui.activity.home.fragment.SearchFragment_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.message.MessageListActivity;
import com.jalrarix.xinfangbao.ui.activity.message.MessageListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePasswordActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePasswordActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePhoneActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePhoneActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceDistActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceDistActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceStoreActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.CollectionActivity;
import com.jalrarix.xinfangbao.ui.activity.my.CollectionActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.CooperateMsgActivity;
import com.jalrarix.xinfangbao.ui.activity.my.CooperateMsgActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.FavouriteActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FavouriteActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.MyBrokerageActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyBrokerageActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.MyStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyStoreActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.RatingPointsActivity;
import com.jalrarix.xinfangbao.ui.activity.my.RatingPointsActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.SearchStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SearchStoreActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.SelfInfoActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SelfInfoActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.SettingActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SettingActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.ShareCustomerActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ShareCustomerActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.StoreEnterActivity;
import com.jalrarix.xinfangbao.ui.activity.my.StoreEnterActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.SuggestionActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SuggestionActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.TelCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelCustomerListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.TelStoreListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelStoreListActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.TicketActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TicketActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.my.UnBindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.UnBindShopActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.activity.sign.SignUpActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignUpActivity_MembersInjector;
import com.jalrarix.xinfangbao.ui.fragment.DynamicFragment;
import com.jalrarix.xinfangbao.ui.fragment.DynamicFragment_MembersInjector;
import com.jalrarix.xinfangbao.ui.fragment.FieldFragment;
import com.jalrarix.xinfangbao.ui.fragment.FieldFragment_MembersInjector;
import com.jalrarix.xinfangbao.ui.fragment.InfoFragment;
import com.jalrarix.xinfangbao.ui.fragment.MyFragment;
import com.jalrarix.xinfangbao.ui.fragment.MyFragment_MembersInjector;
import com.jalrarix.xinfangbao.ui.fragment.MyPointsFragment;
import com.jalrarix.xinfangbao.ui.fragment.MyPointsFragment_MembersInjector;
import com.lanberen.commonlibrary.network.OKHttpUtils;
import com.tencent.mmkv.MMKV;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent. Because the constructor is private, instances come only from
 * builder().build(). Each built component holds its own DoubleCheck providers, so a cached object
 * is reused within one component instance, not across two separately built ones.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Lazily yields one OKHttpUtils. It is built from the ApiModule alone and does not draw on the
   * OkHttpClient provider below. MainActivity is its only reader in this class.
   */
  private Provider<OKHttpUtils> provideOKHttpUtilsProvider;

  /**
   * Supplies the FGJApp taken from AppModule. No activity or fragment receives it directly; it is
   * only fed into the OkHttpClient and Retrofit factories.
   */
  private Provider<FGJApp> provideApplicationProvider;

  /**
   * Yields the OkHttpClient, as the field type shows. It depends on the application provider, and
   * only the Retrofit factory reads it here.
   */
  private Provider<OkHttpClient> provideOkHttpClientBuilderProvider;

  /**
   * The single Retrofit behind RetrofitImpl, ZSBImpl and HomeApiImpl. Nothing is injected with it
   * directly, so it is created only when one of those three is first requested.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * The most widely used binding. It is injected into every activity here except MainActivity and
   * NewHouseListActivity, into Repos, and into four fragments, and all of them receive the same
   * cached instance.
   */
  private Provider<RetrofitImpl> provideRetrofitImplProvider;

  /**
   * Read by SplashActivity, SignInActivity, SignUpActivity, IndexActivity, MyFragment and
   * ReposZSB, each of which gets the one ZSBImpl this component caches.
   */
  private Provider<ZSBImpl> provideZSBImplProvider;

  /**
   * An MMKV instance taken from ApiModule with no other dependency. SplashActivity and
   * MainFragment receive it, and both see the same object.
   */
  private Provider<MMKV> provideMMKVProvider;

  /**
   * HomeApiImpl goes to SelectCityActivity, NewHouseListActivity and SearchFragment, all sharing
   * one instance built on the shared Retrofit.
   */
  private Provider<HomeApiImpl> provideHomeApiImplProvider;

  /**
   * Runs initialize once, so every provider field is set before build() returns the component. No
   * module method is called yet, because each DoubleCheck waits for its first get() before
   * creating anything.
   */
  private DaggerAppComponent(AppModule appModule, ApiModule apiModule) {
    initialize(appModule, apiModule);
  }

  /**
   * Entry point for construction. Calling build() on the returned Builder throws if appModule was
   * never supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the eight providers in dependency order. Later factories take earlier provider fields
   * as arguments, so the order matters. Moving a dependent line above its dependency would pass in
   * a field that is still null. For example, placing the Retrofit line before the OkHttpClient
   * line would hand the Retrofit factory a null client provider. OKHttpUtils and MMKV reference no
   * other field, so only they are free of this constraint.
   */
  private void initialize(AppModule appModule, ApiModule apiModule) {

    // Standalone binding. DoubleCheck.provider makes the first get() call the module method and
    // cache the result; later calls return that cached object, including calls from other threads.
    this.provideOKHttpUtilsProvider =
        DoubleCheck.provider(ApiModule_ProvideOKHttpUtilsFactory.create(apiModule));

    // The application comes from the AppModule supplied to the Builder. It must be assigned here,
    // ahead of the two factories that take it as an argument.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(appModule));

    // Depends only on the application provider. The first request for Retrofit, or for anything
    // built on it, triggers creation of the FGJApp and then of this client.
    this.provideOkHttpClientBuilderProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientBuilderFactory.create(
                apiModule, provideApplicationProvider));

    // Takes both the client and the application providers. Worked example: the first RetrofitImpl
    // get() asks this provider, which asks the client provider, which asks the application
    // provider. The FGJApp, OkHttpClient, Retrofit and RetrofitImpl are therefore created in that
    // one call and cached. A later ZSBImpl get() creates only the ZSBImpl and reuses the cached
    // Retrofit.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                apiModule, provideOkHttpClientBuilderProvider, provideApplicationProvider));

    // RetrofitImpl, ZSBImpl and HomeApiImpl all receive the same cached provideRetrofitProvider,
    // so they share one Retrofit rather than each building its own.
    this.provideRetrofitImplProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitImplFactory.create(
                apiModule, provideRetrofitProvider));

    // Uses the same Retrofit provider as RetrofitImpl. Whichever of the two is requested first
    // builds the Retrofit, and the other reuses it.
    this.provideZSBImplProvider =
        DoubleCheck.provider(
            ApiModule_ProvideZSBImplFactory.create(apiModule, provideRetrofitProvider));

    // Independent of the network chain: no other factory names this field, so its place in this
    // method does not affect the rest.
    this.provideMMKVProvider =
        DoubleCheck.provider(ApiModule_ProvideMMKVFactory.create(apiModule));

    // The last Retrofit consumer. Like the two before it, it needs provideRetrofitProvider to be
    // assigned already.
    this.provideHomeApiImplProvider =
        DoubleCheck.provider(
            ApiModule_ProvideHomeApiImplFactory.create(
                apiModule, provideRetrofitProvider));
  }

  /**
   * Returns a new ActivityComponentImpl on each call. The inner class holds no state of its own,
   * so the instances differ, but all of them read this component's providers and hand out the same
   * singletons.
   */
  @Override
  public ActivityComponent plusAct() {
    return new ActivityComponentImpl();
  }

  /**
   * Repository counterpart: a fresh, stateless ReposComponentImpl backed by the parent's
   * providers, so repositories share the objects that screens receive.
   */
  @Override
  public ReposComponent plusRepos() {
    return new ReposComponentImpl();
  }

  /**
   * A fresh FragmentComponentImpl per call. Its instances share the parent's cached objects, so a
   * fragment and its host activity get the same RetrofitImpl.
   */
  @Override
  public FragmentComponent plusFragment() {
    return new FragmentComponentImpl();
  }

  /**
   * Collects the two modules before the component exists. Calling build() again on the same
   * Builder makes a second component with separate caches, built from the same module objects.
   */
  public static final class Builder {
    /**
     * Required. If it is still null at build(), construction fails, because no default AppModule
     * is created.
     */
    private AppModule appModule;

    /**
     * Optional. build() substitutes a newly constructed ApiModule when none was supplied.
     */
    private ApiModule apiModule;

    /**
     * Private, so callers must go through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Rejects null immediately through checkNotNull, a NullPointerException, rather than failing
     * later in build(). It returns this so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null the same way. Calling it twice keeps only the last module passed.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Validates the required module, fills in the optional one, then constructs the component.
     */
    public AppComponent build() {
      // Throws IllegalStateException naming AppModule when appModule() was never called, since
      // this module has no fallback.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // ApiModule can be built with no arguments, so leaving out apiModule() is allowed and yields
      // a default instance here.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(appModule, apiModule);
    }
  }

  /**
   * Performs field injection for activities. Each public inject overload delegates to a private
   * helper, which calls the matching MembersInjector static methods with values from the outer
   * component's providers. Java chooses the overload by the argument's static type, so the same
   * activity passed through a variable of a different declared type would go to that type's
   * overload.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Sets the activity's injected field in place and returns nothing. The field stays unset until
     * this runs, and the helper's returned activity is discarded.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(SignInActivity activity) {
      injectSignInActivity(activity);
    }

    @Override
    public void inject(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    @Override
    public void inject(SelectCityActivity activity) {
      injectSelectCityActivity(activity);
    }

    @Override
    public void inject(IndexActivity activity) {
      injectIndexActivity(activity);
    }

    @Override
    public void inject(MessageListActivity activity) {
      injectMessageListActivity(activity);
    }

    @Override
    public void inject(BindShopActivity activity) {
      injectBindShopActivity(activity);
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    @Override
    public void inject(ChangePhoneActivity activity) {
      injectChangePhoneActivity(activity);
    }

    @Override
    public void inject(ChoiceDistActivity activity) {
      injectChoiceDistActivity(activity);
    }

    @Override
    public void inject(ChoiceStoreActivity activity) {
      injectChoiceStoreActivity(activity);
    }

    @Override
    public void inject(CollectionActivity activity) {
      injectCollectionActivity(activity);
    }

    @Override
    public void inject(FavouriteActivity activity) {
      injectFavouriteActivity(activity);
    }

    @Override
    public void inject(MyBrokerageActivity activity) {
      injectMyBrokerageActivity(activity);
    }

    @Override
    public void inject(SearchStoreActivity activity) {
      injectSearchStoreActivity(activity);
    }

    @Override
    public void inject(SelfInfoActivity activity) {
      injectSelfInfoActivity(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
      injectSettingActivity(activity);
    }

    @Override
    public void inject(ShareCustomerActivity activity) {
      injectShareCustomerActivity(activity);
    }

    @Override
    public void inject(SuggestionActivity activity) {
      injectSuggestionActivity(activity);
    }

    @Override
    public void inject(TelCustomerListActivity activity) {
      injectTelCustomerListActivity(activity);
    }

    @Override
    public void inject(TelPersonListActivity activity) {
      injectTelPersonListActivity(activity);
    }

    @Override
    public void inject(TelStoreListActivity activity) {
      injectTelStoreListActivity(activity);
    }

    @Override
    public void inject(UnBindShopActivity activity) {
      injectUnBindShopActivity(activity);
    }

    @Override
    public void inject(ChooseCustomerListActivity activity) {
      injectChooseCustomerListActivity(activity);
    }

    @Override
    public void inject(CustomerAddActivity activity) {
      injectCustomerAddActivity(activity);
    }

    @Override
    public void inject(CustomerBaobeiDetailActivity activity) {
      injectCustomerBaobeiDetailActivity(activity);
    }

    @Override
    public void inject(CustomerBaobeiQuickActivity activity) {
      injectCustomerBaobeiQuickActivity(activity);
    }

    @Override
    public void inject(CustomerBaobeiRemarkActivity activity) {
      injectCustomerBaobeiRemarkActivity(activity);
    }

    @Override
    public void inject(CustomerDetailActivity activity) {
      injectCustomerDetailActivity(activity);
    }

    @Override
    public void inject(CustomerScreenActivity activity) {
      injectCustomerScreenActivity(activity);
    }

    @Override
    public void inject(CustomerSearchActivity activity) {
      injectCustomerSearchActivity(activity);
    }

    @Override
    public void inject(MyCustomerBaobeiListActivity activity) {
      injectMyCustomerBaobeiListActivity(activity);
    }

    @Override
    public void inject(MyCustomerListActivity activity) {
      injectMyCustomerListActivity(activity);
    }

    @Override
    public void inject(ReportListActivity activity) {
      injectReportListActivity(activity);
    }

    @Override
    public void inject(ReportLoupanListActivity activity) {
      injectReportLoupanListActivity(activity);
    }

    @Override
    public void inject(AttachmentActivity activity) {
      injectAttachmentActivity(activity);
    }

    @Override
    public void inject(DynamicBaseActivity activity) {
      injectDynamicBaseActivity(activity);
    }

    @Override
    public void inject(DynamicDetailActivity activity) {
      injectDynamicDetailActivity(activity);
    }

    @Override
    public void inject(MyDynamicsActivity activity) {
      injectMyDynamicsActivity(activity);
    }

    @Override
    public void inject(PublishDynamicsActivity activity) {
      injectPublishDynamicsActivity(activity);
    }

    @Override
    public void inject(BaobeiCheckActivity activity) {
      injectBaobeiCheckActivity(activity);
    }

    @Override
    public void inject(DKFailedActivity activity) {
      injectDKFailedActivity(activity);
    }

    @Override
    public void inject(DKPassActivity activity) {
      injectDKPassActivity(activity);
    }

    @Override
    public void inject(QYPassActivity activity) {
      injectQYPassActivity(activity);
    }

    @Override
    public void inject(NewHouseListActivity activity) {
      injectNewHouseListActivity(activity);
    }

    @Override
    public void inject(RatingPointsActivity activity) {
      injectRatingPointsActivity(activity);
    }

    @Override
    public void inject(TicketActivity activity) {
      injectTicketActivity(activity);
    }

    @Override
    public void inject(TicketDetailActivity activity) {
      injectTicketDetailActivity(activity);
    }

    @Override
    public void inject(ReportRankActivity activity) {
      injectReportRankActivity(activity);
    }

    @Override
    public void inject(CooperateMsgActivity activity) {
      injectCooperateMsgActivity(activity);
    }

    @Override
    public void inject(StoreEnterActivity activity) {
      injectStoreEnterActivity(activity);
    }

    @Override
    public void inject(MyStoreActivity activity) {
      injectMyStoreActivity(activity);
    }

    @Override
    public void inject(HousePostersShareActivity activity) {
      injectHousePostersShareActivity(activity);
    }

    @Override
    public void inject(MyActivity activity) {
      injectMyActivity(activity);
    }

    /**
     * MainActivity is the only activity that receives OKHttpUtils, and it receives nothing else.
     * The first call here creates and caches that OKHttpUtils.
     */
    private MainActivity injectMainActivity(MainActivity activity) {
      MainActivity_MembersInjector.injectOkHttpUtils(
          activity, DaggerAppComponent.this.provideOKHttpUtilsProvider.get());
      return activity;
    }

    /**
     * Receives three values: RetrofitImpl, ZSBImpl and MMKV. The RetrofitImpl get() may build the
     * whole Application, OkHttpClient and Retrofit chain, and the ZSBImpl get() that follows then
     * reuses the Retrofit just made.
     */
    private SplashActivity injectSplashActivity(SplashActivity activity) {
      SplashActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      SplashActivity_MembersInjector.injectZsbImpl(
          activity, DaggerAppComponent.this.provideZSBImplProvider.get());
      // MMKV does not depend on the network chain. This step creates it only if no earlier
      // injection, such as MainFragment's, already did.
      SplashActivity_MembersInjector.injectMmkv(
          activity, DaggerAppComponent.this.provideMMKVProvider.get());
      return activity;
    }

    /**
     * The sign-in and sign-up screens both take the RetrofitImpl and ZSBImpl pair, in that order,
     * each the shared cached instance.
     */
    private SignInActivity injectSignInActivity(SignInActivity activity) {
      SignInActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      SignInActivity_MembersInjector.injectZsbImpl(
          activity, DaggerAppComponent.this.provideZSBImplProvider.get());
      return activity;
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity activity) {
      SignUpActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      SignUpActivity_MembersInjector.injectZsbImpl(
          activity, DaggerAppComponent.this.provideZSBImplProvider.get());
      return activity;
    }

    /**
     * Gets HomeApiImpl before RetrofitImpl. Both sit on the same Retrofit, so whichever get() runs
     * first builds it and the second reuses it.
     */
    private SelectCityActivity injectSelectCityActivity(SelectCityActivity activity) {
      SelectCityActivity_MembersInjector.injectHomeApiImpl(
          activity, DaggerAppComponent.this.provideHomeApiImplProvider.get());
      SelectCityActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    /**
     * The injector method for this activity is spelled injectZSBImpl, unlike the injectZsbImpl
     * used by the splash and sign-in screens. It still receives the same ZSBImpl singleton.
     */
    private IndexActivity injectIndexActivity(IndexActivity activity) {
      IndexActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      IndexActivity_MembersInjector.injectZSBImpl(
          activity, DaggerAppComponent.this.provideZSBImplProvider.get());
      return activity;
    }

    /**
     * From here on, most helpers set only RetrofitImpl. After the first such injection in this
     * component, these calls create nothing new; they just hand over the cached instance.
     */
    private MessageListActivity injectMessageListActivity(MessageListActivity activity) {
      MessageListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private BindShopActivity injectBindShopActivity(BindShopActivity activity) {
      BindShopActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity activity) {
      ChangePasswordActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ChangePhoneActivity injectChangePhoneActivity(ChangePhoneActivity activity) {
      ChangePhoneActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ChoiceDistActivity injectChoiceDistActivity(ChoiceDistActivity activity) {
      ChoiceDistActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ChoiceStoreActivity injectChoiceStoreActivity(ChoiceStoreActivity activity) {
      ChoiceStoreActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CollectionActivity injectCollectionActivity(CollectionActivity activity) {
      CollectionActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private FavouriteActivity injectFavouriteActivity(FavouriteActivity activity) {
      FavouriteActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private MyBrokerageActivity injectMyBrokerageActivity(MyBrokerageActivity activity) {
      MyBrokerageActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private SearchStoreActivity injectSearchStoreActivity(SearchStoreActivity activity) {
      SearchStoreActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private SelfInfoActivity injectSelfInfoActivity(SelfInfoActivity activity) {
      SelfInfoActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private SettingActivity injectSettingActivity(SettingActivity activity) {
      SettingActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ShareCustomerActivity injectShareCustomerActivity(ShareCustomerActivity activity) {
      ShareCustomerActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private SuggestionActivity injectSuggestionActivity(SuggestionActivity activity) {
      SuggestionActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private TelCustomerListActivity injectTelCustomerListActivity(TelCustomerListActivity activity) {
      TelCustomerListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private TelPersonListActivity injectTelPersonListActivity(TelPersonListActivity activity) {
      TelPersonListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private TelStoreListActivity injectTelStoreListActivity(TelStoreListActivity activity) {
      TelStoreListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private UnBindShopActivity injectUnBindShopActivity(UnBindShopActivity activity) {
      UnBindShopActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ChooseCustomerListActivity injectChooseCustomerListActivity(
        ChooseCustomerListActivity activity) {
      ChooseCustomerListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerAddActivity injectCustomerAddActivity(CustomerAddActivity activity) {
      CustomerAddActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerBaobeiDetailActivity injectCustomerBaobeiDetailActivity(
        CustomerBaobeiDetailActivity activity) {
      CustomerBaobeiDetailActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerBaobeiQuickActivity injectCustomerBaobeiQuickActivity(
        CustomerBaobeiQuickActivity activity) {
      CustomerBaobeiQuickActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerBaobeiRemarkActivity injectCustomerBaobeiRemarkActivity(
        CustomerBaobeiRemarkActivity activity) {
      CustomerBaobeiRemarkActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerDetailActivity injectCustomerDetailActivity(CustomerDetailActivity activity) {
      CustomerDetailActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerScreenActivity injectCustomerScreenActivity(CustomerScreenActivity activity) {
      CustomerScreenActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CustomerSearchActivity injectCustomerSearchActivity(CustomerSearchActivity activity) {
      CustomerSearchActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private MyCustomerBaobeiListActivity injectMyCustomerBaobeiListActivity(
        MyCustomerBaobeiListActivity activity) {
      MyCustomerBaobeiListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private MyCustomerListActivity injectMyCustomerListActivity(MyCustomerListActivity activity) {
      MyCustomerListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ReportListActivity injectReportListActivity(ReportListActivity activity) {
      ReportListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ReportLoupanListActivity injectReportLoupanListActivity(
        ReportLoupanListActivity activity) {
      ReportLoupanListActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private AttachmentActivity injectAttachmentActivity(AttachmentActivity activity) {
      AttachmentActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private DynamicBaseActivity injectDynamicBaseActivity(DynamicBaseActivity activity) {
      DynamicBaseActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    /**
     * DynamicDetailActivity is passed to the injector for DynamicBaseActivity, so the field it
     * receives is the one declared there, set to the shared RetrofitImpl.
     */
    private DynamicDetailActivity injectDynamicDetailActivity(DynamicDetailActivity activity) {
      DynamicBaseActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private MyDynamicsActivity injectMyDynamicsActivity(MyDynamicsActivity activity) {
      MyDynamicsActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private PublishDynamicsActivity injectPublishDynamicsActivity(
        PublishDynamicsActivity activity) {
      PublishDynamicsActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private BaobeiCheckActivity injectBaobeiCheckActivity(BaobeiCheckActivity activity) {
      BaobeiCheckActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private DKFailedActivity injectDKFailedActivity(DKFailedActivity activity) {
      DKFailedActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private DKPassActivity injectDKPassActivity(DKPassActivity activity) {
      DKPassActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private QYPassActivity injectQYPassActivity(QYPassActivity activity) {
      QYPassActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    /**
     * NewHouseListActivity takes only HomeApiImpl, making it the one activity here with no
     * RetrofitImpl injected.
     */
    private NewHouseListActivity injectNewHouseListActivity(NewHouseListActivity activity) {
      NewHouseListActivity_MembersInjector.injectHomeApiImpl(
          activity, DaggerAppComponent.this.provideHomeApiImplProvider.get());
      return activity;
    }

    private RatingPointsActivity injectRatingPointsActivity(RatingPointsActivity activity) {
      RatingPointsActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private TicketActivity injectTicketActivity(TicketActivity activity) {
      TicketActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private TicketDetailActivity injectTicketDetailActivity(TicketDetailActivity activity) {
      TicketDetailActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private ReportRankActivity injectReportRankActivity(ReportRankActivity activity) {
      ReportRankActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private CooperateMsgActivity injectCooperateMsgActivity(CooperateMsgActivity activity) {
      CooperateMsgActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private StoreEnterActivity injectStoreEnterActivity(StoreEnterActivity activity) {
      StoreEnterActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private MyStoreActivity injectMyStoreActivity(MyStoreActivity activity) {
      MyStoreActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    private HousePostersShareActivity injectHousePostersShareActivity(
        HousePostersShareActivity activity) {
      HousePostersShareActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }

    /**
     * The last activity helper. Like the others, it sets a field on the instance it was given and
     * returns that same instance.
     */
    private MyActivity injectMyActivity(MyActivity activity) {
      MyActivity_MembersInjector.injectRetrofitImpl(
          activity, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return activity;
    }
  }

  /**
   * Injects the two repository types. Each helper sets one field from the outer component's
   * providers, so repositories share the singletons that screens use.
   */
  private final class ReposComponentImpl implements ReposComponent {
    @Override
    public void inject(Repos repos) {
      injectRepos(repos);
    }

    @Override
    public void inject(ReposZSB zsb) {
      injectReposZSB(zsb);
    }

    /**
     * Repos receives the shared RetrofitImpl, the same object the RetrofitImpl-based activities
     * and fragments hold.
     */
    private Repos injectRepos(Repos repos) {
      Repos_MembersInjector.injectRetrofitImpl(
          repos, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return repos;
    }

    /**
     * ReposZSB's injectRetrofitImpl is given the value of the ZSBImpl provider, not RetrofitImpl,
     * so that member holds this component's ZSBImpl singleton.
     */
    private ReposZSB injectReposZSB(ReposZSB zsb) {
      ReposZSB_MembersInjector.injectRetrofitImpl(
          zsb, DaggerAppComponent.this.provideZSBImplProvider.get());
      return zsb;
    }
  }

  /**
   * Fragment counterpart of the activity component. It has seven inject overloads, and one of them
   * sets nothing.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    /**
     * InfoFragment has no members injected here, so this overload is empty and calling it touches
     * no provider.
     */
    @Override
    public void inject(InfoFragment fragment) {}

    @Override
    public void inject(FieldFragment fragment) {
      injectFieldFragment(fragment);
    }

    @Override
    public void inject(MyFragment fragment) {
      injectMyFragment(fragment);
    }

    @Override
    public void inject(DynamicFragment fragment) {
      injectDynamicFragment(fragment);
    }

    @Override
    public void inject(MyPointsFragment fragment) {
      injectMyPointsFragment(fragment);
    }

    /**
     * MainFragment receives MMKV through injectKv. It is the only fragment given MMKV, and the
     * object is the same one SplashActivity receives.
     */
    private MainFragment injectMainFragment(MainFragment fragment) {
      MainFragment_MembersInjector.injectKv(
          fragment, DaggerAppComponent.this.provideMMKVProvider.get());
      return fragment;
    }

    /**
     * SearchFragment is the only fragment backed by HomeApiImpl, sharing that instance with
     * SelectCityActivity and NewHouseListActivity.
     */
    private SearchFragment injectSearchFragment(SearchFragment fragment) {
      SearchFragment_MembersInjector.injectHomeApiImpl(
          fragment, DaggerAppComponent.this.provideHomeApiImplProvider.get());
      return fragment;
    }

    /**
     * FieldFragment, DynamicFragment and MyPointsFragment each take only RetrofitImpl.
     */
    private FieldFragment injectFieldFragment(FieldFragment fragment) {
      FieldFragment_MembersInjector.injectRetrofitImpl(
          fragment, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return fragment;
    }

    /**
     * MyFragment follows the sign-in screens: RetrofitImpl first, then ZSBImpl, both built on one
     * Retrofit.
     */
    private MyFragment injectMyFragment(MyFragment fragment) {
      MyFragment_MembersInjector.injectRetrofitImpl(
          fragment, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      MyFragment_MembersInjector.injectZsbImpl(
          fragment, DaggerAppComponent.this.provideZSBImplProvider.get());
      return fragment;
    }

    private DynamicFragment injectDynamicFragment(DynamicFragment fragment) {
      DynamicFragment_MembersInjector.injectRetrofitImpl(
          fragment, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return fragment;
    }

    private MyPointsFragment injectMyPointsFragment(MyPointsFragment fragment) {
      MyPointsFragment_MembersInjector.injectRetrofitImpl(
          fragment, DaggerAppComponent.this.provideRetrofitImplProvider.get());
      return fragment;
    }
  }
}
