/*
 * Builds fixed sample model objects for lists, detail views, orders, messages and user statistics,
 * each through a public static method with no instance state. Every call creates new objects, so
 * callers may change what they get without affecting later calls. The `tags` array is the only
 * shared static value. Some builders reuse others: `categories` calls `favouriteItems` for each
 * entry and `sampleOrder` fills its items from `shopItemList`. `addSubCategories` changes the list
 * passed in rather than creating one, and `logPhoneRecordShopNames` reads stored records through
 * `PhoneRecordsDao` instead of building data.
 */
package com.ys.android.hixiaoqu.test.data;

import android.content.Context;

import com.ys.android.hixiaoqu.db.PhoneRecordsDao;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.Comment;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.modal.ExpMsg;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.modal.OrderStatisticItem;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.modal.Record;
import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.modal.SessionItem;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.modal.UserStatistic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TestDataProvider {

	
	/**
	 * Four fixed labels in a public, non-final array, so any caller can replace or change an
	 * element for everyone else.
	 */
	public static String[] tags = new String[]{
		"美食","大众消费","标签3","标签4"
	};
	
	/**
	 * Returns 30 sessions with ids "id0" to "id29" and matching user names. Every entry passes "1"
	 * as the first constructor argument and shares the same time, photo and last message text.
	 */
	public static List<SessionItem> sessionItems(){
		List<SessionItem> items = new ArrayList<SessionItem>();
		for(int i=0;i<30;i++){
			SessionItem item = new SessionItem("1","id"+i,"用户名"+i);
			item.setLastSessionTime("18:52");
			item.setUserPhotoUrl("http://img3.imgtn.bdimg.com/it/u=211675310,1439058565&fm=21&gp=0.jpg");
			item.setLastSessionContent("今晚8点篮球赛,请准时参加.");
			items.add(item);
		}
		return items;
	}
	
	/**
	 * Returns five favourites. The category, item, shop and sub-category codes all use "100" plus
	 * the index, so they run from "1000" to "1004". The create time is read when the method is
	 * called, so two calls can give different times.
	 */
	public static List<FavouriteItem> favouriteItems(){
		List<FavouriteItem> items = new ArrayList<FavouriteItem>();
		for(int i=0;i<5;i++){
			 FavouriteItem item = new FavouriteItem();
			 item.setCategoryCode("100"+i);
			 item.setCategoryName("餐饮");
			 item.setCreateTime(System.currentTimeMillis());
			 item.setFavType("Shop");
			 item.setItemId("100"+i);
			 item.setItemName("商品名称"+i);
			 item.setSendFlag("True");
			 item.setShopDesc("百事出品,销量领先,买三送一");
			 item.setShopId("100"+i);
			 item.setShopName("店铺名称"+i);
			 item.setSubCategoryCode("100"+i);
			 item.setSubCategoryName("100"+i);
			 items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Returns ten categories with ids "0" to "9". Each one gets its own new list of five
	 * favourites from `favouriteItems`, so the categories share no list objects.
	 */
	public static List<Category> categories(){
		List<Category> items = new ArrayList<Category>();
		for(int i=0;i<10;i++){
			Category item = new Category();
			item.setCategoryId(""+i);
			item.setCategoryName("类别名称"+i);
			item.setCategoryPhotoUrl("http://img0.imgtn.bdimg.com/it/u=156172431,2338239441&fm=21&gp=0.jpg");
			item.setFavouriteItems(TestDataProvider.favouriteItems());
			List<Category> subCategories = new ArrayList<Category>();
			// The three sub-categories repeat the parent's index for both id and name, so their
			// ids are not unique within a parent.
			subCategories.add(new Category(""+i,"子类别"+i));
			subCategories.add(new Category(""+i,"子类别"+i));
			subCategories.add(new Category(""+i,"子类别"+i));
			item.setSubCategorys(subCategories);
			items.add(item);
		}
		return items;
	}
	
	
	/**
	 * Returns three shops with ids "0" to "2". The comment count equals the index and the distance
	 * is 30 + 10·i, giving 30, 40 and 50.
	 */
	public static List<Shop> shops(){
		List<Shop> shops = new ArrayList<Shop>();
		for(int i=0;i<3;i++){
			Shop shop = new Shop();
			shop.setCategoryId("1");
			shop.setCategoryName("类别1");
			shop.setCommentNum(i);
			shop.setDesc("很好，很好的");
			shop.setShopId(""+(i));
			shop.setShopName("店铺"+(i));
			shop.setShopPhotoUrl("http://img0.imgtn.bdimg.com/it/u=156172431,2338239441&fm=21&gp=0.jpg");
			shop.setShopStar(2);
			shop.setSubCategoryId("ss"+(i));
			shop.setSubCategoryName("子类别"+(i));
			shop.setDistance(30+10*i);
			shop.setDataSrc("2");
			// Adds five items to the list returned by `getItems()`, so this relies on `Shop`
			// creating a non-null, mutable list.
			for(int j=0;j<5;j++){
				ShopItem si = new ShopItem();
				si.setItemId(""+j);
				si.setItemName("美食"+j);
				// Only the first item of each shop gets the other photo. Items 1 to 4 share one
				// picture.
				if(j == 0){
					si.setItemPhotoUrl("http://i.weather.com.cn/images/cn/trip/2012/12/10/78302172860D619B6EE944F28FE87BB0.jpg");
				}else{
					si.setItemPhotoUrl("http://images.meishij.net/p/20100803/47edc59b9735d77e1195d28b15444e8d.jpg");
				}
				shop.getItems().add(si);
			}
			shops.add(shop);
		}
		return shops;
	}
	
	/**
	 * Builds 31 cities in groups with first letters A, B, F, X and "#", of sizes 3, 10, 12, 3 and
	 * 3, added in that order. Each group restarts its index at 0, so ids and names such as "0" and
	 * "城市0" appear once per group and are not unique in the list.
	 */
	public static List<City> cities(){
		List<City> cities = new ArrayList<City>();
		for(int i=0;i<3;i++){
			City city = new City();
			city.setId(""+i);
			city.setName("城市"+i);
			city.setFirstLetter("A");
			city.setPhotoUrl("http://img2.imgtn.bdimg.com/it/u=3965171475,2711472099&fm=21&gp=0.jpg");
			cities.add(city);
		}
		
		for(int i=0;i<10;i++){
			City city = new City();
			city.setId(""+i);
			city.setName("城市"+i);
			city.setFirstLetter("B");
			city.setPhotoUrl("http://img2.imgtn.bdimg.com/it/u=3965171475,2711472099&fm=21&gp=0.jpg");
			cities.add(city);
		}
		
		for(int i=0;i<12;i++){
			City city = new City();
			city.setId(""+i);
			city.setName("城市"+i);
			city.setFirstLetter("F");
			city.setPhotoUrl("http://img2.imgtn.bdimg.com/it/u=3965171475,2711472099&fm=21&gp=0.jpg");
			cities.add(city);
		}
		
		for(int i=0;i<3;i++){
			City city = new City();
			city.setId(""+i);
			city.setName("城市"+i);
			city.setFirstLetter("X");
			city.setPhotoUrl("http://img2.imgtn.bdimg.com/it/u=3965171475,2711472099&fm=21&gp=0.jpg");
			cities.add(city);
		}
		
		for(int i=0;i<3;i++){
			City city = new City();
			city.setId(""+i);
			city.setName("城市"+i);
			city.setFirstLetter("#");
			city.setPhotoUrl("http://img2.imgtn.bdimg.com/it/u=3965171475,2711472099&fm=21&gp=0.jpg");
			cities.add(city);
		}
		return cities;
	}
	
	/**
	 * Returns 30 communities whose distance is the index times 100, running from 0 to 2900, in
	 * increasing order.
	 */
	public static List<Community> communities(){
		List<Community> cities = new ArrayList<Community>();
		for(int i=0;i<30;i++){
			Community city = new Community();
			city.setId(""+i);
			city.setName("城市"+i);
			city.setDis(i*100f);
			city.setAddress("洪湖西路88号,洪湖西路88号,");
			city.setPhotoUrl("http://img2.imgtn.bdimg.com/it/u=3965171475,2711472099&fm=21&gp=0.jpg");
			cities.add(city);
		}
		return cities;
	}
	
	
	/**
	 * Returns 30 items in a `LinkedList`. Ids are "0000" followed by the index, so `i = 12` gives
	 * "000012". Every item shares the same price and old price, and its comment count equals the
	 * index.
	 */
	public static List<ShopItem> shopItemList(){
		List<ShopItem> shopItems = new LinkedList<ShopItem>();
		for(int i=0;i<30;i++){
			ShopItem si = new ShopItem();
			si.setItemId("0000"+i);
			si.setItemName("产品"+i);
			si.setPrice(5.6f);
			si.setOldPrice(15.8f);
			si.setCommentNum(i);
			si.setItemDesc("简介,简介,简介,简介,简介,简介,简介,简介,简介,简介"+i);
		   // The test for a multiple of 3 runs first, so `i = 6` takes this branch even though it
		   // is even. Each of the three photo and size sets ends up on 10 items: multiples of 3,
		   // other even numbers, and the rest.
		   if(i%3 == 0){
			   si.setItemPhotoUrl("http://images.meishij.net/p/20140624/0502307d3154648d1185a310a778e1c8.jpg");
			   si.setItemCoverPhotoUrl("http://images.meishij.net/p/20140624/0502307d3154648d1185a310a778e1c8.jpg");
			   si.setImgHeight(440);
			   si.setImgWidth(328);
		   }else if(i%2 == 0){
			   si.setItemPhotoUrl("http://img3.imgtn.bdimg.com/it/u=519408469,418736210&fm=23&gp=0.jpg");
			   si.setItemCoverPhotoUrl("http://img3.imgtn.bdimg.com/it/u=519408469,418736210&fm=23&gp=0.jpg");
			   si.setImgHeight(300);
			   si.setImgWidth(423);
		   }else{
			   si.setItemPhotoUrl("http://f.hiphotos.baidu.com/image/pic/item/4b90f603738da9776cb30321b251f8198618e318.jpg");
			   si.setItemCoverPhotoUrl("http://f.hiphotos.baidu.com/image/pic/item/4b90f603738da9776cb30321b251f8198618e318.jpg");
			   si.setImgHeight(344);
			   si.setImgWidth(230);
		   }
			shopItems.add(si);
		}
		return shopItems;
	}
	
	/**
	 * Returns one item with fixed values, a shop id and name, stock 80 and "Online" status.
	 */
	public static ShopItem sampleShopItem(){
		ShopItem si = new ShopItem();
		si.setItemId("100");
		si.setItemName("产品");
		si.setPrice(12.85f);
		si.setCommentNum(128);
		si.setItemDesc("简介，简介，简介，简介，简介，简介，简介");
		si.setItemPhotoUrl("http://img0.imgtn.bdimg.com/it/u=156172431,2338239441&fm=21&gp=0.jpg");
		si.setItemCoverPhotoUrl("http://img0.imgtn.bdimg.com/it/u=156172431,2338239441&fm=21&gp=0.jpg");
		si.setUnitCode("0");
		si.setLeftNum(80);
		si.setShopStar(3);
		si.setShopId("id1111");
		si.setShopName("九九鸭梨");
		si.setOldPrice(15.8f);
		si.setStatus("Online");
		return si;
	}
	
	/**
	 * Returns ten comments that differ only by the number at the end of the commenter name. All
	 * share a rating of 2.5.
	 */
	public static List<Comment> comments(){
		List<Comment> comments = new ArrayList<Comment>();
		for(int i=0;i<10;i++){
			Comment com = new Comment();
			com.setName("匿名评论者"+i);
			com.setRatingScore(2.5f);
			com.setCommentTime("昨天 12:00");
			com.setCommentContent("如何在平凡琐碎的生活中创造出一个小小的创意，在融入.....");
			comments.add(com);
		}
		return comments;
	}
	/**
	 * Returns 20 items, all rated 3. The first ten get the current time as reply time and the last
	 * ten get 0.
	 */
	public static List<CommentItem> commentItems(){
		List<CommentItem> comments = new ArrayList<CommentItem>();
		for(int i=0;i<10;i++){
			CommentItem com = new CommentItem();
			com.setStar(3);
			com.setReplyTime(System.currentTimeMillis());
			comments.add(com);
		}
		for(int i=0;i<10;i++){
			CommentItem com = new CommentItem();
			com.setStar(3);
			com.setReplyTime(0);
			comments.add(com);
		}
		return comments;
	}
	
	/**
	 * Returns 20 addresses. Only the first calls `setIsDefault("True")`; the others leave that
	 * field as `Address` sets it by default.
	 */
	public static List<Address> addresses(){
		List<Address>  addresses = new ArrayList<Address>();
		for(int i=0;i<20;i++){
			Address addr = new Address();
			addr.setName("李磊"+i);
			if(i == 0) addr.setIsDefault("True");
			addr.setAddress("重庆市解放碑78号");
			// Appending the index makes phones for `i` from 0 to 9 one digit shorter than those
			// from 10 to 19.
			addr.setPhone("1380000000"+i);
			addresses.add(addr);
		}
		return addresses;
	}
	
	/**
	 * Returns 20 messages with matching content and message ids. Indexes 0 to 9 are "NotRead" and
	 * 10 to 19 are "Read", so unread ones come first.
	 */
	public static List<UserMessage> userMessages(){
		List<UserMessage> msgs = new ArrayList<UserMessage>();
		for(int i=0;i<20;i++){
			UserMessage um = new UserMessage();
			um.setContentId(""+i);
			um.setContentType("text");
			um.setCreateTime(System.currentTimeMillis());
			um.setMsgId(""+i);
			if(i<10){
				um.setStatus("NotRead");
			}else{
				um.setStatus("Read");
			}
			um.setSummary("测试数据,测试数据,测试数据,测试数据,测试数据,");
			um.setTitle("测试标题");
			um.setType("wuguan_notice");
			msgs.add(um);
		}
		
		return msgs;
	}
	
	/**
	 * Loads every stored record through a `PhoneRecordsDao` built from the given context, then
	 * reads each record's shop name in list order.
	 */
	public static void logPhoneRecordShopNames(Context context) {
		PhoneRecordsDao dao = new PhoneRecordsDao(context);
		ArrayList<Record> records = dao.getAllRecords();
		for(int i=0;i<records.size();i++){
			Record r = records.get(i);
			r.getShopName();
		}
	}
	
	/**
	 * Returns eight banners whose priority equals the index, from 0 to 7.
	 */
	public static List<Banner> banners(){
		List<Banner> banners = new ArrayList<Banner>();
		for(int i=0;i<8;i++){
			Banner b = new Banner();
			b.setContentUrl("www.163.com");
			b.setPhotoUrl("http://img4.imgtn.bdimg.com/it/u=383526076,3845211210&fm=21&gp=0.jpg");
			b.setContentUrl("http://www.qq.com/");
			b.setPriority(i);
			b.setTitle("测试测试测试"+i);
			banners.add(b);
		}
		return banners;
	}
	
	/**
	 * Returns 20 cart items that all share item id "100", so the id cannot tell them apart. Stock
	 * is i·80 and quantity is i·3, so the first item has 0 of both and the last has 1520 and 57.
	 * Each starts with `setIsChecked("False")`.
	 */
	public static List<ShoppingCartItem> shoppingCartItems(){
		List<ShoppingCartItem> items = new ArrayList<ShoppingCartItem>();
		for(int i=0;i<20;i++){
			ShoppingCartItem si = new ShoppingCartItem();
			si.setItemId("100");
			si.setItemName("产品,产品,"+i);
			si.setPrice(12.85f);
			si.setOldPrice(15f);
			si.setCommentNum(128);
			si.setItemDesc("简介，简介，简介，简介，简介，简介，简介");
			si.setItemPhotoUrl("http://www.liaoji.com/sjb.jpg");
			si.setItemCoverPhotoUrl("http://www.liaoji.com/sjb.jpg");
			si.setUnitCode("0");
			si.setLeftNum(i*80);
			si.setNum(i*3);
			si.setShopStar(3);
			si.setShopName("九九鸭脖"+i);
			si.setStatus("Online");
			si.setIsChecked("False");
			items.add(si);
		}
		return items;
	}
	
	/**
	 * Returns ten orders. The order number is the fixed prefix with the index appended, the total
	 * is 100 + i (100 to 109), and the create time is just the index as text.
	 */
	public static List<Order> sampleOrders(){
		List<Order> orders = new ArrayList<Order>();
		for(int i=0;i<10;i++){
			Order order = new Order();
			order.setOrderStatus("未付款"+i);
			order.setOrderNo("201408220000"+i);
			order.setTotalPrice(100+i);
			order.setCreateTime(""+i);
			orders.add(order);
		}
		return orders;
	}
	
	/**
	 * Returns ten buyer orders, each with a total of 1 and the same buyer phone. Shop names, buyer
	 * ids and buyer names carry the index.
	 */
	public static List<Order> buyerOrders(){
		List<Order> orders = new ArrayList<Order>();
		for(int i=0;i<10;i++){
			Order order = new Order();
			order.setShopName("商铺"+i);
			order.setOrderNo(""+i);
			order.setOrderStatus("未付款");
			order.setOrderNo("201408220000"+i);
			order.setTotalPrice(1);
			order.setCreateTime(""+i);
			order.setBuyerId("buyer_id_"+i);
			order.setBuyerName("买家"+i);
			order.setBuyerPhone("10086");
			order.setPayType("在线支付");
			orders.add(order);
		}
		return orders;
	}
	
	/**
	 * Returns one fully filled order. Its item list is a fresh 30-entry result from
	 * `shopItemList`, and its create time is a seconds-based number held as a string.
	 */
	public static Order sampleOrder(){
		Order order = new Order();
		order.setOrderStatus("20");
		order.setOrderNo("201409020058748");
		order.setTotalPrice(258);
		order.setCreateTime("1425741015");
		order.setShopId("689ddfdf");
		order.setShopName("老蒋猪蹄");
		order.setShopPhoneNo("13800000001");
		order.setBuyerId("568989");
		order.setBuyerName("陈东");
		order.setBuyerPhone("13800000002");
		order.setBuyerUserAddress("重庆市解放碑xxx路111街道xxx号");
		order.setPayType("Online");//在线
		order.setItems(shopItemList());
		return order;
	}
	
	/**
	 * The overall total and order count are fixed values and are not computed from the ten rows
	 * built below.
	 */
	public static OrderStatistic orderStatistic(){
		OrderStatistic os = new OrderStatistic();
		os.setTotalPrice(50000);
		os.setOrderNum(80);
		List<OrderStatisticItem> items = new ArrayList<OrderStatisticItem>();
		for(int i=0;i<10;i++){
			OrderStatisticItem si = new OrderStatisticItem();
			si.setCreateTime(142574101);
			si.setItemName("卤肉饭"+i);
			si.setOrderStatus("已付款");
			// Row `i` has price 20 + 2i and quantity 20 + 3i. For `i = 9` that gives price 38 and
			// quantity 47.
			si.setPrice(20+i*2);
			si.setNum(20+i*3);
			items.add(si);
		}
		os.setItems(items);
		
		return os;
	}
	
	/**
	 * Returns 18 search keys that all share the same key text and image. The search count is i·50,
	 * from 0 to 850.
	 */
	public static List<SearchKey> searchKeys(){
		List<SearchKey> keys = new ArrayList<SearchKey>();
		for(int i=0;i<18;i++){
			SearchKey sk = new SearchKey();
			sk.setKeyId(""+i);
			sk.setKey("麻辣牛肉");
			sk.setSearchTimes(i*50);
			sk.setImgUrl("http://api.demo.example/upload/item/2014/10/14/20141014173529021.jpg");
			keys.add(sk);
		}
		
		return keys;
	}
	
	/**
	 * Works on the list it is given and returns that same list, replacing every category's
	 * existing sub-categories with eight new ones. An empty list comes back unchanged, and a null
	 * list throws `NullPointerException` in the for-each loop.
	 */
	public static List<Category> addSubCategories(List<Category> cs){
		for(Category c : cs){
			List<Category> subCs = new ArrayList<Category>();
			for(int j=0;j<8;j++){
				Category Category = new Category();
				Category.setCategoryId("fid"+j);
				Category.setSearchKey("小面");
				// Each sub-category name is the parent's name followed by the suffix and index, so
				// a parent named "A" gets "A子类别0" to "A子类别7". All eight share the search key and
				// the ids "fid0" to "fid7".
				Category.setCategoryName(c.getCategoryName()+"子类别"+j);
				subCs.add(Category);
			}
			c.setSubCategorys(subCs);
		}
		return cs;
	}
	
	/**
	 * Returns ten recipe items with ids "id0" to "id9" and matching names.
	 */
	public static ArrayList<RecipeItem> recipeItems(){
		ArrayList<RecipeItem> items = new ArrayList<RecipeItem>();
		for(int i=0;i<10;i++){
			RecipeItem ci = new RecipeItem();
			ci.setId("id"+i);
			ci.setName("分类"+i);
			ci.setIconUrl("");
			items.add(ci);
		}
		return items;
	}
	
	/**
	 * Returns 20 plain name strings numbered 0 to 19.
	 */
	public static ArrayList<String> subCategoryNames(){
		ArrayList<String> names = new ArrayList<String>();
		for(int i=0;i<20;i++){
			names.add("子类"+i);
		}
		return names;
	}
	
	/**
	 * Returns an `ExpMsg` built with no arguments, so it holds whatever defaults that class sets.
	 */
	public static ExpMsg emptyExpMsg(){
		return new ExpMsg();
	}
	
	public static ExpMsg sampleExpMsg(){
		return new ExpMsg("1", "100", "针对用户的信息提示", "针对开发人员的信息提示");
	}
	
	/**
	 * Returns a JSON object with four string fields: `id`, `msgCode`, `userMsg` and `debugMsg`. It
	 * contains newlines and trailing spaces, so any parser that reads it must skip whitespace
	 * between tokens.
	 */
	public static String errorJson(){
		return "{  \n  \"id\":\"212\",\n  \"msgCode\":\"323\",\n  \"userMsg\":\"输入描述内容太长\",\n  \"debugMsg\":\"该内容对应于开发人员调试时使用\"      \n}";
	}
	
	/**
	 * Returns a list of two configs: the first has priority 10 and is marked as the index tab, the
	 * second has priority 9 and is not.
	 */
	public static List<IndexConfig> indexConfigs(){
		List<IndexConfig> configs = new ArrayList<IndexConfig>();
		IndexConfig index =  new IndexConfig();
		index.setTabTitle("午后甜点1");
		index.setContentUrl("http://api.demo.example/hai/HTML/index.html");
		index.setPriority(10);
		index.setIsIndexTab("True");
		IndexConfig index2 =  new IndexConfig();
		index2.setTabTitle("午后甜点2");
		index2.setContentUrl("http://api.demo.example/hai/HTML/index.html");
		index2.setPriority(9);
		index2.setIsIndexTab("False");
		IndexConfig index3 =  new IndexConfig();
		index3.setTabTitle("午后甜点3");
		index3.setContentUrl("http://api.demo.example/hai/HTML/index.html");
		index3.setPriority(8);
		index3.setIsIndexTab("False");
		IndexConfig index4 =  new IndexConfig();
		index4.setTabTitle("午后甜点4");
		index4.setContentUrl("http://api.demo.example/hai/HTML/index.html");
		index4.setPriority(7);
		index4.setIsIndexTab("False");
		configs.add(index);
		configs.add(index2);
		return configs;
	}
	
	/**
	 * Returns seven coupons that all use id "id1" and the current time. Four are "Avai", followed
	 * by one each of "Used", "Expire" and "Invalid". Two have longer names, which lets layouts be
	 * checked with wider text.
	 */
	public static List<CouponItem> couponItems(){
		List<CouponItem> couponItems = new ArrayList<CouponItem>();
		couponItems.add(new CouponItem("id1","优惠券1",System.currentTimeMillis(),"Avai",100,"All"));
		couponItems.add(new CouponItem("id1","优惠券1",System.currentTimeMillis(),"Avai",100,"All"));
		couponItems.add(new CouponItem("id1","优惠券1优惠券1优惠券1",System.currentTimeMillis(),"Avai",100,"All"));
		couponItems.add(new CouponItem("id1","优惠券1",System.currentTimeMillis(),"Avai",100,"All"));
		couponItems.add(new CouponItem("id1","优惠券1优惠券1",System.currentTimeMillis(),"Used",2000,"All"));
		couponItems.add(new CouponItem("id1","优惠券1",System.currentTimeMillis(),"Expire",50,"All"));
		couponItems.add(new CouponItem("id1","优惠券优惠券11",System.currentTimeMillis(),"Invalid",10,"All"));
		return couponItems;
	}
	
	/**
	 * Returns one statistics object for user "1" with fixed counts for orders, coupons,
	 * favourites, unread messages, score and items to evaluate.
	 */
	public static UserStatistic userStatistic(){
		UserStatistic us = new UserStatistic();
		us.setUserId("1");
		us.setBuyerOrderCount(100);
		us.setCouponCount(29);
		us.setFavCount(829);
		us.setUnReadMsgCount(120);
		us.setScore(822);
		us.setSellerOrderCount(125);
		us.setToEvaluateCount(158);
		return us;
	}
		
}
