package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Backend stand-in: module "ad" (token needed): the seed's "ads" per tagname ("index",
 * "find_top", "find_bottom"), with click counts.
 */
final class AdActions {

    private AdActions() {
    }

    static void register(BackendServer s) {
        s.on("ad", "lists", AdActions::lists);
        s.on("ad", "click", c -> {
            JsonObject ad = c.store.first("ads", "ad_id", c.num("ad_id"));
            if (ad == null) {
                throw new Fail(3, "广告不存在");
            }
            ad.addProperty("clicks", num(ad, "clicks") + 1);
            return null;
        });
    }

    /** Page p of size ads of the tag (all of them when is_page is 0). */
    static Object lists(Call c) throws Fail {
        List<JsonObject> ads = c.store.find("ads", "tagname", String.valueOf(c.str("tagname")));
        List<JsonObject> page = c.num("is_page") == 0 ? ads : Call.page(ads, c.num("p"), c.num("size"));
        return Call.some(page, "暂无广告").stream().map(ad -> {
            JsonObject shop = c.store.first("merchants", "shop_id", num(ad, "shop_id"));
            return Call.obj("ad_id", num(ad, "ad_id"), "shop_id", num(ad, "shop_id"), "title", str(ad, "title"), "link", c.abs(str(ad, "link")),
                    "img", c.abs(str(ad, "img")), "shop_logo", c.abs(str(shop, "shop_logo")), "shop_name", str(shop, "name"));
        }).collect(Collectors.toList());
    }
}
