/*
 * Lets the user browse discounted Amazon search results by category, discount level, keywords and
 * page, and opens a chosen product in a custom tab. The button and arrow handlers feed updatePage,
 * which builds a search URL from the two spinners, the search box and the "sort" preference.
 * parseHtml then fetches and parses that page off the main thread and hands the named products to
 * the list adapter. The saved "country" preference sets the default locale in onCreate before the
 * layout is inflated, and getCategoryNum later reads that default locale to pick some search
 * aliases. The products list and currentPage are shared by the paging handlers, the result
 * callback and the item click handler.
 */
package jp.talmelia.amazondiscount.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.talmelia.amazondiscount.R;
import jp.talmelia.amazondiscount.adapter.ProductListAdapter;
import jp.talmelia.amazondiscount.api.AmazonService;
import jp.talmelia.amazondiscount.dialog.CountryListDialog;
import jp.talmelia.amazondiscount.dialog.SortDialog;
import jp.talmelia.amazondiscount.model.AmazonPage;
import jp.talmelia.amazondiscount.model.Product;
import jp.talmelia.amazondiscount.util.CustomTabsUtil;

import pl.droidsonroids.jspoon.HtmlAdapter;
import pl.droidsonroids.jspoon.Jspoon;
import pl.droidsonroids.retrofit2.JspoonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Single screen holding the search controls, the result list and a banner ad; finish() is
 * overridden so that leaving it goes through a confirmation dialog first.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read from a string resource in onCreate and used both as the Retrofit base URL and as the
     * prefix of every search URL, to which updatePage appends "search-alias=..." directly with no
     * separator.
     */
    private String baseUrl;
    /**
     * 1-based page number sent as "page=". The search button resets it to 1, the back arrow never
     * lowers it below 1, and the next arrow has no upper bound.
     */
    private int currentPage = 1;
    private HtmlAdapter<AmazonPage> htmlAdapter;
    /**
     * Retrofit service whose html(url) call is given the full search URL and emits the parsed page
     * as a Single.
     */
    private AmazonService amazonService;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.pageTextView)
    TextView pageTextView;
    @BindView(R.id.spinner)
    Spinner categorySpinner;
    @BindView(R.id.spinner2)
    Spinner discountSpinner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_edittext)
    EditText searchEditText;
    private ProductListAdapter adapter;
    /**
     * Null until a search returns a page with products; after that it holds the named products of
     * the latest such page in reversed order. The paging arrows do nothing while it is null.
     */
    private List<Product> products;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Private preference file "pref". "country" selects the locale, "sort" the sort order, and
     * "search" is read only for the analytics event.
     */
    private SharedPreferences pref;
    /** Searches still in flight; cleared in onDestroy so that no result reaches a destroyed screen. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(MainActivity.this);

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The locale has to be applied before setContentView so that the inflated layout and its
        // labels come from the chosen language's resources. With no saved country the system
        // locale is kept.
        pref = getSharedPreferences("pref", MODE_PRIVATE);
        if (pref.getString("country", "") != "") {
            setLocale(pref.getString("country", "en"));
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Registers the listed device ID as a test device before the banner's first ad request, so
        // requests from that device are served test ads.
        List<String> testDeviceIds = Arrays.asList("9EA8C4C25D96F02D0783DF52D805784C");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        baseUrl = getString(R.string.baseUrl);

        // Init retrofit client instance.
        amazonService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Add converter factory for parsing HTML responses into objects.
                .addConverterFactory(JspoonConverterFactory.create())
                // Add call adapter factory for using custom return types in methods from service interface.
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AmazonService.class);

        htmlAdapter = Jspoon.create().adapter(AmazonPage.class);

        // Actions
        final ImageView imageView = findViewById(R.id.sortImageView);
        // Opens the sort choice through the platform fragment manager; updatePage reads the "sort"
        // preference on every search.
        imageView.setOnClickListener(view -> new SortDialog().show(getFragmentManager(), "sort"));

        // The list holds the page in reversed order, so the clicked position is mapped back from
        // the end. With 3 products, position 0 reads index 2, which is the first product as parsed
        // from the page.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (products != null && !products.isEmpty()) {
                launchCustomTab(products.get(products.size() - position - 1).link);
            }
        });
    }

    private void launchCustomTab(String url) {
        CustomTabsUtil.open(this, url);
    }

    //------------------------------------------------------------------------
    // Menu create.
    //------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    //------------------------------------------------------------------------
    // Prepare menu.
    //------------------------------------------------------------------------
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Returning true keeps the menu shown after the platform's own preparation has run.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to super, and its result is what gets returned.
        switch (item.getItemId()) {
            case R.id.menu_item_change_country:
                new CountryListDialog().show(getFragmentManager(), "country");
                break;
            case R.id.menu_item_my_apps:
                Uri uri = Uri.parse("https://apps.example/app-promotion");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.backImageView)
    public void backImageViewClicked() {
        // Ignored until a search has returned a page with products.
        if (products == null) {
            return;
        }
        // Page 1 is the floor, so a click while on page 1 does nothing.
        if (currentPage > 1) {
            --currentPage;
            updatePage();
        }
    }

    @OnClick(R.id.nextImageView)
    public void nextImageViewClicked() {
        // There is no upper bound. A page past the last one is still requested, and if it parses
        // to no products, products and the list stay as they were while the label already shows
        // the new number.
        if (products == null || currentPage == 0) {
            return;
        }
        ++currentPage;
        updatePage();
    }

    @OnClick(R.id.button)
    public void buttonClicked() {
        // Starts a new search from page 1 with the current spinners, keywords and sort order.
        currentPage = 1;
        updatePage();
    }

    private void updatePage() {
        // Both selected items are cast to String, so the spinners must be filled with string
        // items.
        String category = (String) categorySpinner.getSelectedItem();
        String discount = (String) discountSpinner.getSelectedItem();

        // The discount label gets "-" appended before cleanup, so a selected "50 %" is sent as
        // "pct-off=50-". Sort falls back to "price-asc-rank" when no "sort" preference is saved.
        // Keywords are percent-encoded, so "&", "#" and "=" stay part of them.
        String url = baseUrl + getCategoryNum(category) + "&pct-off=" + getDiscountNum(discount + "-")
                + "&sort=" + pref.getString("sort", "price-asc-rank") + "&page=" + currentPage + "&field-keywords=" + Uri.encode(searchEditText.getText().toString());

        // The label changes before the fetch finishes, so it shows the new page number even if the
        // fetch fails.
        pageTextView.setText("P." + currentPage);
        parseHtml(url);

        // getCurrentFocus() returns null when no view has focus. The resulting
        // NullPointerException is caught, so the keyboard is hidden only when some view is
        // focused.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

    private void parseHtml(final String url) {
        // The refresh indicator is switched off again in both onSuccess and onError.
        swipeRefreshLayout.setRefreshing(true);
        // The request and the HTML parsing run on the io scheduler and the callbacks on the main
        // thread, so the callbacks may touch views. The subscription goes into disposables so that
        // onDestroy can cancel it.
        disposables.add(amazonService.html(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<AmazonPage>() {
                    @Override
                    public void onSuccess(AmazonPage amazonPage) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A null page, a null product list or an empty list leaves products and
                        // the shown list untouched, apart from stopping the refresh indicator.
                        if (amazonPage != null && amazonPage.products != null && !amazonPage.products.isEmpty()) {
                            List<Product> list = amazonPage.products;
                            products = new ArrayList<>();
                            for (Product p : list) {
                                // Entries whose name did not parse are dropped. For example, 5
                                // parsed entries with 2 null names leave 3 products.
                                if (p.name != null) {
                                    products.add(p);
                                }
                            }
                            // The item click handler counts positions from the end of this
                            // reversed list.
                            Collections.reverse(products);
                            updateProducts();
                            Bundle bundle = new Bundle();
                            // The value stored under the "country" key is the "search" preference,
                            // or the request URL when that preference is not set.
                            bundle.putString("country", pref.getString("search", url));
                            firebaseAnalytics.logEvent("search", bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure products is not changed, so the list keeps the previous
                        // results while currentPage and the label already hold the new page.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(MainActivity.this, "Error! Plz again!", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putString("country", pref.getString("country", ""));
                        firebaseAnalytics.logEvent("error_html", bundle);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void updateProducts() {
        // Guards against the view binding not having happened yet.
        if (listView == null) {
            return;
        }
        // The adapter is created on the first result and reused after that; later results go
        // through reloadItems.
        if (adapter == null) {
            adapter = new ProductListAdapter(this, products);
            listView.setAdapter(adapter);
        } else {
            adapter.reloadItems(products);
        }
    }

    // Maps a localized category label to the Amazon search alias; some aliases depend on the default locale.
    public String getCategoryNum(String category) {
        // Labels are compared exactly, case and accents included, and the branches are tested in
        // order, so the first match wins. For example, "Kindle Store" returns
        // "search-alias=digital-text" and "Jardin" returns "search-alias=garden".
        String num;
        if (category.equals("Kindle Store") || category.equals("Boutique Kindle") || category.equals("Kindle-Shop")
                || category.equals("Kindle商店") || category.equals("Tienda Kindle") || category.equals("Loja Kindle")) {
            num = "digital-text";
        } else if (category.equals("Androidアプリ") || category.equals("Apps & Games") || category.equals("Applis & Jeux") || category.equals("Apps & Spiele")
                || category.equals("应用程序和游戏") || category.equals("App e Giochi") || category.equals("Apps y Juegos") || category.equals("Apps e Jogos")) {
            num = "mobile-apps";
        } else if (category.equals("大型家電") || category.equals("Appliances") || category.equals("Large Appliances") || category.equals("Gros électroménager")
                || category.equals("Elektro-Großgeräte") || category.equals("大家电")) {
            num = "appliances";
        } else if (category.equals("Arts, Crafts & Sewing")) {
            num = "arts-crafts";
        } else if (category.equals("カー・バイク用品") || category.equals("Automotive") || category.equals("Car & Motorbike") || category.equals("Auto et Moto")
                || category.equals("Auto & Motorrad") || category.equals("汽车用品") || category.equals("Auto e Moto")) {
            num = "automotive";
        } else if (category.equals("ベビー&マタニティ") || category.equals("Baby") || category.equals("Bébés & Puériculture") || category.equals("母婴用品")
                || category.equals("Prima infanzia") || category.equals("Bebé")) {
            num = "baby";
        } else if (category.equals("コスメ") || category.equals("Beauty") || category.equals("Beauté et Parfum") || category.equals("美容化妆")) {
            num = "beauty";
        } else if (category.equals("本") || category.equals("Books") || category.equals("Livres en français") || category.equals("Bücher")
                || category.equals("图书") || category.equals("Libri") || category.equals("Libros") || category.equals("Livros")) {
            num = "stripbooks";
        } else if (category.equals("CDs & Vinyl") || category.equals("Musique : CD & Vinyles") || category.equals("Musik-CDs & Vinyl")
                || category.equals("Music") || category.equals("CD e Vinili") || category.equals("Música: CDs y vinilos")) {
            num = "popular";
        } else if (category.equals("Cell Phones & Accessories")) {
            num = "mobile";
        } else if (category.equals("Clothing") || category.equals("Vêtements et accessoires") || category.equals("Bekleidung")) {
            num = "clothing";
        } else if (category.equals("パソコン・周辺機器") || category.equals("Computers") || category.equals("Computers & Accessories")
                || category.equals("Informatique") || category.equals("Computer & Zubehör") || category.equals("电脑/IT")
                || category.equals("Informatica") || category.equals("Informática") || category.equals("Computers & Accessories")) {
            num = "computers";
        } else if (category.equals("Collectibles & Fine Art")) {
            num = "collectibles";
        } else if (category.equals("デジタルミュージック") || category.equals("Digital Music") || category.equals("Téléchargement de musique")
                || category.equals("Musik-Downloads") || category.equals("Musica Digitale") || category.equals("Música Digital")) {
            num = "digital-music";
        } else if (category.equals("家電&カメラ") || category.equals("Electronics") || category.equals("Electronics & Photo")
                || category.equals("High-Tech") || category.equals("Elektronik & Foto") || category.equals("电子")
                || category.equals("Elettronica") || category.equals("Electrónica")) {
            num = "electronics";
        } else if (category.equals("Clothing, Shoes & Jewelry") || category.equals("Moda")) {
            num = "fashion";
        } else if (category.equals("Grocery & Gourmet Food") || category.equals("Grocery") || category.equals("Lebensmittel & Getränke")
                || category.equals("食品") || category.equals("Gourmet & Specialty Foods")) {
            num = "grocery";
        } else if (category.equals("Industrial & Scientific")) {
            num = "industrial";
        } else if (category.equals("Luggage") || category.equals("Bagages") || category.equals("Koffer, Rucksäcke & Taschen")
                || category.equals("Luggage & Bags") || category.equals("Valigeria") || category.equals("Equipaje")) {
            num = "luggage";
        } else if (category.equals("Luggage & Travel Gear")) {
            num = "fashion-luggage";
        } else if (category.equals("Luxury Beauty") || category.equals("Beauté Prestige") ||
                category.equals("Premium Beauty") || category.equals("高端美妆店")) {
            num = "luxury-beauty";
        } else if (category.equals("Magazine Subscriptions") || category.equals("Zeitschriften")) {
            num = "magazines";
        } else if (category.equals("楽器") || category.equals("Musical Instruments") || category.equals("Musical Instruments & DJ")
                || category.equals("Instruments de musique") || category.equals("Musikinstrumente") || category.equals("乐器")
                || category.equals("Strumenti musicali e DJ") || category.equals("Instrumentos musicales")) {
            num = "mi";
        } else if (category.equals("文房具・オフィス用品") || category.equals("Office Products") || category.equals("Stationery & Office Supplies")
                || category.equals("Fournitures de bureau") || category.equals("Bürobedarf & Schreibwaren")
                || category.equals("办公用品") || category.equals("Cancelleria e prodotti per ufficio")
                || category.equals("Oficina y papelería")) {
            num = "office-products";
        } else if (category.equals("Patio, Lawn & Garden") || category.equals("Jardín")) {
            num = "lawngarden";
        } else if (category.equals("ペット用品") || category.equals("Pet Supplies") || category.equals("Animalerie") || category.equals("Haustier") || category.equals("宠物用品")) {
            num = "pets";
        } else if (category.equals("Prime Pantry")) {
            num = "pantry";
        } else if (category.equals("PCソフト") || category.equals("Software") || category.equals("Logiciels") || category.equals("软件")) {
            num = "software";
        } else if (category.equals("Tools & Home Improvement")) {
            num = "tools";
        } else if (category.equals("おもちゃ") || category.equals("Toys & Games") || category.equals("Jeux et Jouets") || category.equals("Spielzeug")
                || category.equals("Giochi e giocattoli") || category.equals("Juguetes y juegos")) {
            num = "toys";
        } else if (category.equals("玩具")) {
            num = "toys-and-games";
        } else if (category.equals("TVゲーム") || category.equals("Video Games") || category.equals("PC & Video Games")
                || category.equals("Jeux vidéo") || category.equals("Games") || category.equals("游戏/娱乐")
                || category.equals("Videogiochi") || category.equals("Videojuegos")) {
            num = "videogames";
        } else if (category.equals("Wine") || category.equals("酒")) {
            num = "wine";
        } else if (category.equals("ミュージック") || category.equals("音乐")) {
            num = "music";
        } else if (category.equals("DVD") || category.equals("DVD & Blu-ray") || category.equals("Movies & TV")
                || category.equals("Film e TV") || category.equals("Películas y TV") || category.equals("Movies & TV Shows")) {
            num = "dvd";
        } else if (category.equals("食品・飲料・お酒")) {
            num = "food-beverage";
        } else if (category.equals("ファッション") || category.equals("Clothing & Accessories") || category.equals("服饰箱包")
                || category.equals("Abbigliamento") || category.equals("Ropa y accesorios")) {
            num = "apparel";
        } else if (category.equals("シューズ＆バッグ") || category.equals("Shoes & Bags") || category.equals("Chaussures et Sacs")
                || category.equals("Schuhe & Handtaschen") || category.equals("Shoes & Handbags") || category.equals("鞋靴")
                || category.equals("Scarpe e borse") || category.equals("Zapatos y complementos")) {
            num = "shoes";
        } else if (category.equals("腕時計")) {
            num = "watch";
        } else if (category.equals("Watches") || category.equals("Montres") || category.equals("Uhren") || category.equals("钟表")
                || category.equals("Orologi") || category.equals("Relojes")) {
            num = "watches";
        } else if (category.equals("ジュエリー") || category.equals("Jewellery") || category.equals("Bijoux") || category.equals("Schmuck")
                || category.equals("Jewelry") || category.equals("珠宝首饰") || category.equals("Gioielli") || category.equals("Joyería")
                || category.equals("Jewellery")) {
            num = "jewelry";
        } else if (category.equals("ホビー")) {
            num = "hobby";
        } else if (category.equals("DIY・工具") || category.equals("DIY & Tools") || category.equals("Bricolage")
                || category.equals("Baumarkt") || category.equals("Fai da te") || category.equals("Bricolaje y herramientas")) {
            num = "diy";
        } else if (category.equals("Garden & Outdoors") || category.equals("Garten")) {
            num = "outdoor";
        } else if (category.equals("Lighting") || category.equals("Luminaires et Eclairage") || category.equals("Beleuchtung")
                || category.equals("Illuminazione") || category.equals("Iluminación")) {
            num = "lighting";
        } else if (category.equals("LOVEFiLM by Post") || category.equals("LOVEFiLM DVD Verleih")) {
            num = "dvd-bypost";
        } else if (category.equals("Kamera & Foto")) {
            num = "photo";
        } else if (category.equals("音像")) {
            num = "video";
        } else if (category.equals("教育音像")) {
            num = "audio-visual-education";
        } else if (category.equals("手机/通讯")) {
            num = "communications";
        } else if (category.equals("摄影/摄像")) {
            num = "photo-video";
        } else if (category.equals("数码影音")) {
            num = "music-players";
        } else if (category.equals("小家电")) {
            num = "home-appliances";
        } else if (category.equals("电视/音响")) {
            num = "audio-visual";
        } else if (category.equals("家用")) {
            num = "home";
        } else if (category.equals("家居")) {
            num = "home-substore";
        } else if (category.equals("家居装修")) {
            num = "home-improvement";
        } else if (category.equals("KiranaNow")) {
            num = "everyday-essentials";
        } else if (category.equals("Health & Personal Care") || category.equals("ヘルス&ビューティー")
                || category.equals("Hygiène et Santé") || category.equals("个护健康") || category.equals("Cura della Persona")
                || category.equals("Salud y cuidado personal")) {
            // When the saved country is "en_GB", setLocale has made Locale.UK the default, so this
            // label becomes "drugstore"; every other default locale gives "hpc".
            if (Locale.getDefault().equals(Locale.UK)) {
                num = "drugstore";
            } else {
                num = "hpc";
            }
        } else if (category.equals("Health & Personal Care") || category.equals("Drogerie & Körperpflege")) {
            num = "drugstore";
        } else if (category.equals("Sports & Outdoors") || category.equals("Sports et Loisirs") || category.equals("Sport & Freizeit")) {
            // Under Locale.CANADA or Locale.US (saved "en_CA" or "en") the alias is "sporting";
            // every other default locale gives "sports".
            if (!Locale.getDefault().equals(Locale.CANADA) && !Locale.getDefault().equals(Locale.US)) {
                num = "sports";
            } else {
                num = "sporting";
            }
        } else if (category.equals("Sports & Outdoors") || category.equals("スポーツ&アウトドア")
                || category.equals("运动户外休闲") || category.equals("Sport e tempo libero")
                || category.equals("Deportes y aire libre") || category.equals("Sports, Fitness & Outdoors")) {
            num = "sporting";
        } else if (category.equals("Home & Kitchen") || category.equals("ホーム&キッチン") || category.equals("Kitchen & Home")
                || category.equals("Cuisine & Maison") || category.equals("Küche & Haushalt") || category.equals("厨具")
                || category.equals("Casa e cucina") || category.equals("Hogar")) {
            // Only under Locale.US does this label become "garden"; every other default locale
            // gives "kitchen".
            if (!Locale.getDefault().equals(Locale.US)) {
                num = "kitchen";
            } else {
                num = "garden";
            }
        } else if (category.equals("Home & Kitchen") || category.equals("Jardin") || category.equals("Giardino e giardinaggio")) {
            num = "garden";
        } else {
            // A label that matches no branch yields "search-alias=0".
            num = "0";
        }
        return "search-alias=".concat(num);
    }

    public String getDiscountNum(String discount) {
        // Removes every "%" and every space. For example, updatePage passes "30 %-", which becomes
        // "30-".
        String num = discount;
        num = num.replace("%", "");
        num = num.replaceAll(" ", "");
        num = num.replaceAll("\\u0020", "");
        return num;
    }

    @Override
    public void finish() {
        // Any call to finish(), including the default back-press handling, shows this confirmation
        // instead of closing. The screen only closes through the positive button.
        String title = getString(R.string.shutdown);
        String yesButton = getString(R.string.yes);
        String noButton = getString(R.string.no);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(yesButton, (dialog, which) -> appEnd())
                .setNegativeButton(noButton, (dialog, which) -> {
                })
                .create()
                .show();
    }

    public void appEnd() {
        // Calls the inherited finish directly, so the confirmation dialog is bypassed.
        super.finish();
    }

    /**
     * Asks whether to rate the app, and on yes opens its store listing through a market URI.
     */
    void jumpGooglePlay() {
        String yesButton = getString(R.string.yes);
        String noButton = getString(R.string.no);
        String rate_title = getString(R.string.dialogTitle);
        final String rate_message = getString(R.string.dialogMessage);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(rate_title);
        dialog.setMessage(rate_message);
        dialog.setPositiveButton(yesButton, (dialogInterface, which) -> {
            // Starting the activity throws when no installed app handles the market URI; the
            // exception is swallowed so the dialog simply closes.
            try {
                Uri uri = Uri.parse("market://details?id=jp.talmelia.amazondiscount");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        });
        dialog.setNegativeButton(noButton, (dialogInterface, which) -> {
        });
        // Tapping outside the dialog or pressing back dismisses it without opening the store.
        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Maps the saved country code to a Locale, makes it the process default and applies it to this
     * activity's resources. getCategoryNum later compares Locale.getDefault() against some of
     * these values.
     */
    private void setLocale(String country) {
        Locale locale;

        switch (country) {
            case "ja":
                locale = Locale.JAPAN;
                break;
            case "en":
                locale = Locale.US;
                break;
            case "en_CA":
                locale = Locale.CANADA;
                break;
            case "en_GB":
                locale = Locale.UK;
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "it":
                locale = Locale.ITALY;
                break;
            case "zh":
                locale = Locale.CHINA;
                break;
            case "de":
                // Unlike "fr", "it" and "zh", which map to country locales, "de" maps to a
                // language-only locale with no country.
                locale = Locale.GERMAN;
                break;
            case "es":
                locale = new Locale("es");
                break;
            case "nl":
                locale = new Locale("nl");
                break;
            case "en_AU":
                locale = new Locale("en", "AU");
                break;
            // Both "en_IN" and "hi" map to the same Hindi language locale.
            case "en_IN":
            case "hi":
                locale = new Locale("hi");
                break;
            case "es_MX":
                locale = new Locale("es", "MX");
                break;
            case "pt_BR":
                locale = new Locale("pt", "BR");
                break;
            // Any unlisted code falls back to Locale.US, the same result as "en".
            default:
                locale = Locale.US;
        }
        Locale.setDefault(locale);
        // The new Configuration holds only the chosen locale. It is applied with null display
        // metrics, so the resources keep their current metrics.
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, null);
    }
}
