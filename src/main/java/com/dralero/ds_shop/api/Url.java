package com.dralero.ds_shop.api;

/**
 * Holds the server base address and the relative endpoint paths. The class and its fields are
 * package-private, so only code in com.dralero.ds_shop.api can read them. Every value is a static
 * final String set from a literal, which makes it a compile-time constant: Java copies the text
 * into each class that uses it. After changing a path, recompile those callers as well, or they
 * keep the old text. The paths are not uniform. Most begin with "public/" and then one of
 * "index.php/", "api.php/", "admin.php/" or "api/", and a few have no "public/" prefix (for
 * example "banner/lists" and "user/add_grade"). So a new path has to be copied exactly rather than
 * built from a shared prefix. Two constants can also hold the same text (APP_SJYHQ and
 * APP_GETCOUPON); each is separate, so moving that endpoint means editing both.
 */
class Url {

     static final String BASE_URL = "https://api.example/";


    /**
     * banner列表
     */
    static final String APP_BANNERLIST = "banner/lists";

    /**
     * 获取二级类目 ？type=西寨寨i
     * type=西寨寨i
     */
    static final String APP_TAGS = "public/index.php/api/apply/tags";

    /**
     * 用户换绑手机
     * phone  code
     */
    static final String APP_DEDITPHONE = "public/api.php/api/Login/edit_phone";

    /**
     * 忘记密码
     * phone  password  code
     */
    static final String APP_FORGETPWD = "public/api.php/api/Login/forget_pwd";

    /**
     * 支付宝充值
     * id = 23
     */
    static final String APP_ZFBCZ = "public/index.php/api/Alipayin/pay";

    /**
     * 微信充值
     * id = 21
     */
    static final String APP_ZFBCZWX = "public/index.php/api/wxpayin/wx_pay";

    /**
     * 热门搜索
     */
    static final String APP_FINDLIST = "public/index.php/api/find/find_list_test";

    /**
     * 用户关注店铺
     */
    static final String APP_FOLLOW = "public/api.php/api/user/follow";


    /**
     * 获取关注列表
     */
    static final String APP_FOLLOW_LIST = "public/api.php/api/user/get_follow_list";


    /**
     * 检测用户是否关注店铺
     */
    static final String APP_CHECKFOLLOW = "public/api.php/api/user/check_follow";

    /**
     * 取消关注星寨寨
     */
    static final String APP_UNFOLLOW = "public/api.php/api/user/qx_follow";

    /**
     * 首页店铺列表
     */
    static final String APP_SHOP_SEARCH = "public/api.php/api/seach/goods_seach";


    /**
     * 	登录
     */
    static final String APP_LOGIN = "public/api.php/api/Login/login_in";
    /**
     * 商品图文详情
     */
    static final String APP_GOODSDETAIL = "public/index.php/api/sj/goods_detail";
    /**
     * 	退出登录
     */
    static final String APP_LOGOUT = "public/api.php/api/Login/login_out";
    /**
     * 	注册
     */
    static final String APP_REGISTER = "public/api.php/api/Login/register";
    /**
     * 找事页面列表
     */
    static final String APP_GOODSLIST = "public/index.php/api/sj/goods_list1";
    /**
     *获取验证码
     */
    static final String APP_GETCODE = "public/api.php/api/Login/send";
    /**
     * 设置支付密码
     */
    static final String APP_SETPAYPWD = "public/api.php/api/user/deal_pwd";

    /**
     * 用户更换支付密码
     */
    static final String APP_ALTERPWD = "public/index.php/api/user/edit_deal_pwd";
    /**
     * 获取用户信息
     * id
     */
    static final String APP_GETUSERINFO = "public/api.php/api/user/userinfo1";

    /**
     * 首页左上角滚动老板可接的单子
     */
    static final String APP_JIEDAN = "public/index.php/api/order/is_type";

    /**
     * 商家推荐
     */
    static final String SHANGJIA_ZHIDING="public/api.php/api/find/zhiding";


    /**
     * 	修改个人信息
     * 	api_token  手机型号  手机版本  手机厂商  Id号(android/ios)  登录方式  头像  昵称  生日
     * 	描述/个性签名  当前区id  送达区id  公告id
     */
    static final String APP_SETUSERINFO = "public/index.php/api/user/edit_userInfo";

    /**
     * 用户添加收货地址
     * 每个用户最多添加10个收货地址。默认第一个收货地址为默认收货地址，其他收货地址默认is_default为0
     * 传参：用户token identity姓名  mobile电话  province  city  area  address 默认0
     */
    static final String APP_ADDADDRESS = "public/index.php/api/user/user_address";
    /**
     * 收货地址列表
     */
    static final String APP_ADDRESSLIST = "public/index.php/api/user/user_address_lists";

    /**
     * 修改收货地址信息
     * 传参：用户token id(收货地址id)  identity姓名  是否默认0或1  mobile  address  province  city  area
     */
    static final String APP_EDITADDRESS = "public/index.php/api/user/edit_user_address";

    /**
     * 修改地址
     */
    static final String APP_UPDATEADDRESS = "public/api.php/api/user/edit_address";

    /**
     * 收货地址删除
     * 传参：用户token id（id为收货地址）
     */
    static final String APP_DELETEADDRESS = "public/index.php/api/user/del_user_address";
    /**
     *  团队添加成员
     *  传参：用户token  group_id （星寨寨信息详情界面接口返回对象的groupid）friend_user_id（用户详情界面接口回来id） mylove_user_id（前两者逗号拼接）
     *  星寨寨头像换添加成员
     */
    static final String APP_ADDUSERTOGROUP = "public/index.php/api/grouping/move_userTogrouping";

    /**
     * 团队删除成员
     */
    static final String APP_REMOVEUSERTOGROUP = "public/index.php/api/grouping/remove_userTogrouping";

    /**
     * 申请添加朋友
     */
    static final String APP_APPLYFRIEND = "public/index.php/api/rongall/friend_order";

    /**
     * 	Ps：搜索朋友信息
     * 	传参：用户tokenuser_number（用户编号）
     * 	界面：好友界面
     */
    static final String APP_SEARCHINFO = "public/index.php/api/rongall/seach_friend_number";

    /**
     * 好友列表
     */
    static final String APP_APPFRIENDLIST = "public/index.php/api/rongall/friend_lists";

    /**
     * 发布亲友圈
     * imgs（mo格式）  content  y_id
     */
    static final String APP_SENDFRIENDCIRCLE = "public/index.php/api/circle/publish";

    /**
     * 亲友圈详情
     */
    static final String APP_CIRCLEDETAILS = "public/index.php/api/circle/circle_detail";

    /**
     * 删除亲友圈
     */
    static final String APP_CIRCLEDELETE = "public/api.php/api/circle/del_circle";

    /**
     * 亲友圈点赞
     */
    static final String APP_CIRCLEDZ = "public/index.php/api/circle/dz_circle";

    /**
     * 亲友圈评论
     */
    static final String APP_CIRCLEPL = "public/index.php/api/circle/pl_circle";

    /**
     * 删除好友
     */
    static final String APP_APPFRIENDDELETE = "public/index.php/api/rongall/del_friend";

    /**
     * 多图上传
     */
    static final String APP_MOREUPLOAD = "public/admin.php/api/upload/more_upload";

    /**
     * 图片上传
     */
    static final String APP_IMAGEUPDATA = "public/index.php/api/upload/upload";
    /**
     *  处理添加朋友申请
     *  传参：用户tokentype（1/2）id 
     */
    static final String APP_DISPOSEFRIENDAPPLY = "public/index.php/api/rongall/edit_friend_status";
    /**
     * 修改朋友备注
     * 传参：friend_user_id  beizhu 
     */
    static final String APP_ALTERFRIENDBZ = "public/index.php/api/rongall/edit_beizhu";

    /**
     * 添加好友
     */
    static final String APP_ADDFRIEND = "public/index.php/api/rongall/click_add_friend";

    /**
     * 已付款，待送货
     */
    static final String APP_WAITGOODS = "public/index.php/api/goods/wait_goods";

    /**
     * 	营业执照关联专属邀请码
     * 	传参：用户token invitation_code
     */
    static final String APP_ADDGRADE = "user/add_grade";

    /**
     * 红包查询
     */
    static final String APP_QUERYRED = "public/index.php/api/grabred/check_is";

    /**
     * 红包详情
     */
    static final String APP_REDDETAILS = "public/index.php/api/grabred/red_detail";


    /**
     * 发放红包页面（玩吃喝）
     * user_type（用户选择发放的类型）	total（红包总金额）  imnum(红包个数)  type（0，玩吃喝，1，网证）
     */
    static final String APP_SENDREDENVELOPE = "public/index.php/api/grabred/put_red";

    /**
     * 获取私聊背景
     * 传参：用户token friend_user_id（好友用户id）
     */
    static final String APP_GETRIVATECHATBACK = "public/index.php/api/rongall/get_friend_bg";

    /**
     * 删除购物车商品
     */
    static final String APP_CARTDEL = "public/index.php/api/goods/cart_del";
    /**
     * 	Ps：获取充值编号
     * 	界面：充值页面
     */
    static final String APP_QRCODEHARVEST = "public/index.php/api/login/qr_url";

    /**
     * 获取佣金充值二维码
     */
    static final String APP_PAYQRCODEHARVEST = "public/index.php/api/login/get_pay_qr";

    /**
     * 专属邀请码语句修改
     */
    static final String APP_GETDEFAULT = "public/api.php/api/user/get_default";

    /**
     * 提现微信
     token	用户id
     openid	openid  日期转换
     price	价格
     */
    static final String APP_SUBMITTX = "public/api.php/api/aliout/submit_tx";

    /**
     * 获取收入记录 type=1【累计收入】type=2【昨日收入】
     */
    static final String APP_TIXIANJILU = "public/api.php/api/login/get_out_log";

    /**
     * 修改亲友圈背景
     */
    static final String APP_EDITCIRCLEBG = "public/index.php/api/circle/edit_circle_bg";
    /**
     * 确认收货
     * "order_id 订单id"
     */
    static final String APP_ORDEREDIT = "public/index.php/api/order/edit_order_status";

    /**
     * 亲友圈
     * 传参：用户token page（第几页）limit（每页多少条）
     */
    static final String APP_FRIENDCIRCLE = "public/index.php/api/circle/get_my_info";

    /**
     * 创建群聊
     */
    static final String APP_NEWGROUP = "public/index.php/api/rongall/create_group";

    /**
     * 申请入群
     */
    static final String APP_ADDGROUP = "public/api.php/api/rongall/in_group";

    /**
     * 处理入群申请
     * 传参：用户tokentype（1/2）id
     */
    static final String APP_DISPOSEGROUPAPPLY = "public/index.php/api/rongall/edit_in_group_status";

    /**
     * 修改群名称
     * name=把自己设置的群名称就是上一个页面你要显示的群名称
     */
    static final String APP_ALTERGROUPNAMEDESC = "public/index.php/api/rongall/edit_group_name";
    /**
     * 创建星寨寨
     */
    static final String APP_CREATEGROUP = "public/index.php/api/grouping/add_grouping";
    /**
     * 删除星寨寨
     */
    static final String APP_DELETEGROUP = "public/api.php/api/grouping/del_grouping";

    /**
     * 星寨寨列表
     */
    static final String APP_GETMAINLIST = "public/index.php/api/grouping/get_grouping_lists";

    /**
     * 获取群信息
     */
    static final String APP_GETGROUPINFOLIST = "public/index.php/api/grouping/get_grouping_user";

    /**
     * 选择哪种工具搜索商品
     */
    static final String APP_SEARCHFL = "public/index.php/api/seach/find_search";

    /**
     * 	判断该用户是否是群成员
     * 	group_id（群id）
     */
    static final String APP_ISINGROUP = "public/index.php/api/rongall/check_is_inGroup";

    /**
     * 获取融云IM token
     */
    static final String APP_GETRYIMTOKEN = "public/index.php/api/rongall/get_rongcloud_token";

    /**
     * 进群申请列表
     */
    static final String APP_GETGROUPAPPLYLIST = "public/api.php/api/rongall/get_in_smg_lists";

    /**
     * 扫码充值佣金
     */
    static final String APP_YUEPAY = "public/index.php/api/login/qr_pay";

    /**
     * 	心愿墙登记
     * 	传参：sj_id（商家id） level（几星 ）content（详情）mobile（备注号码）openid
     */
    static final String APP_APPLYHJ = "public/api.php/api/apply/apply_hj";

    /**
     * 我的好友圈
     * 传参：用户token
     */
    static final String APP_MYFRIENDCIRCLE = "public/index.php/api/circle/get_circle_all";
    /**
     * 个人发布的好友圈记录
     * 传参：用户token page（第几页）limit（每页多少条）
     */
    static final String APP_FRIENDCIRCLEMYSEND = "public/index.php/api/circle/circle_order";

    /**
     * 支付宝支付
     * 传参：用户token
     */
    static final String APP_PAYFORZFB = "public/index.php/api/pay/pay2";

    /**
     * 购物车支付宝支付
     */
    static final String APP_PAYFORZFBGWC = "public/index.php/api/cartpay/pay2";

    /**
     * 网证心愿检索栏
     */
    static final String APP_HJLIST = "public/api.php/api/apply/hj_lists";

    /**
     * 扫码支付
     */
    static final String APP_YUEMENTPAY = "public/index.php/api/login/qr_pay_sk";

    /**
     * 线下充值ZFB类型
     * api_token  零钱充值zfb金额  支付宝id  支付宝图片凭证
     */
    static final String APP_YJPAYFORZFB = "public/index.php/api/pay/pay_yj";
    /**
     * 销售网证订单创建
     */
    static final String APP_ADDSP = "public/api.php/api/apply/add_product";
    /**
     * 根据商家登记id获取商品信息
     */
    static final String APP_PRODUCTLIST = "public/api.php/api/apply/hj_product";

    /**
     *  零钱充值wx类型
     */
    static final String APP_YJPAYFORWX = "public/index.php/api/wxyj/wx_pay";

    /**
     * 将成员移出群聊
     */
    static final String APP_DELETEGROUPINFO = "public/index.php/api/rongall/kick_out";

    /**
     * 获取 用户提购单列表
     */
    static final String APP_ALLHJLIST = "public/api.php/api/apply/all_hj_lists";

    /**
     * 物流详情
     */
    static final String APP_GETLOGISTICS = "public/index.php/api/wuliu/getinfo";

    /**
     * 物流公司列表
     */
    static final String APP_WULIUGONGSILIST = "public/index.php/api/fahuo/express_list";

    /**
     * 获取物流信息
     */
    static final String APP_FAHUO = "public/api.php/api/fahuo/get_info";

    /**
     * 查询选中的网证
     */
    static final String APP_PRODUCTON = "public/api.php/api/apply/hj_product_on";

    /**
     * 积分查看
     */
    static final String APP_GETPAYLOG = "public/index.php/api/login/get_pay_log";

    /**
     * 佣金扫码支付
     */
    static final String APP_YJPAYFORYE = "public/index.php/api/pay/yj_payment";

    /**
     * 余额不足提示零钱充值
     */
    static final String APP_PAYFORYE = "public/index.php/api/pay/payment";

    /**
     * 购物车余额支付
     */
    static final String APP_PAYFORYUEGWC = "public/index.php/api/cartpay/payment";
    /**
     * 店铺信息
     */
    static final String APP_DPINFO = "public/index.php/api/sj/dp_info";

    /**
     * 发布者设置群头像
     */
    static final String APP_ALTERGROUPAVATAR = "public/index.php/api/rongall/edit_group_pic";

    /**
     * 更改星寨寨名称
     */
    static final String APP_ALTERGROUPNAME = "public/api.php/api/grouping/edit_grouping";

    /**
     * 给群设置背景
     */
    static final String APP_ALTERGROUPCHATBACK = "public/index.php/api/rongall/edit_my_group_bg";

    /**
     * 我在群中的昵称
     */
    static final String APP_ALTERGROUPNICKNAME = "public/index.php/api/rongall/edit_my_nickname";

    /**
     * 退出群聊
     */
    static final String APP_GROUPDELETEEXIT = "public/index.php/api/rongall/del_and_out";

    /**
     * 给私聊设置背景
     */
    static final String APP_ALTERPRIVATECHATBACK = "public/index.php/api/rongall/edit_friend_bg";

    /**
     * 添加服务站信息
     */
    static final String APP_ADDFWZINFO = "public/admin.php/api/sj/add_fwzInfo";

    /**
     * 申请服务站
     */
    static final String APP_APPLYFWZ = "public/index.php/api/sj/apply_fwz";

    /**
     * 修改商家信息
     */
    static final String APP_ALTERSHOPDETAILS = "public/index.php/api/sj/edit_sjInfo";

    /**
     * 服务站说明
     */
    static final String APP_FWZEXPLAIN = "public/index.php/api/user/fwz_explain";

    /**
     * 专项说明
     */
    static final String APP_ZXEXPLAIN = "public/index.php/api/user/zx_explain";

    /**
     * 订单列表
     */
    static final String APP_ORDERLISTS = "public/index.php/api/order/lists";

    /**
     * 订单详情接口
     */
    static final String APP_ORDERDETAIL = "public/api.php/api/order/detail";

    /**
     * 微信支付
     */
    static final String APP_PAYFORWX = "public/index.php/api/Wxpay/wx_pay";

    /**
     * 购物车微信支付
     */
    static final String APP_PAYFORWXGWC = "public/api.php/api/cartwx/wx_pay";

    /**
     * 用户分享星寨寨或用户详情获取二维码
     */
    static final String APP_GROUPSHOPS = "public/api.php/api/sj/group_sj";

    /**
     * 获取所有群聊
     */
    static final String APP_GETALLGROUP = "public/index.php/api/rongall/get_user_group";

    /**
     * 获取所有我创建的群聊
     */
    static final String APP_GETCREATEGROUP = "public/index.php/api/rongall/get_my_group";

    /**
     * 检测是否是管理员
     */
    static final String GETGROUP_ALTER = "public/index.php/api/rongall/get_in_more_lists";

    /**
     * 添加群聊页面设置
     */
    static final String APP_ADDGROUPSETTING = "public/index.php/api/rongall/edit_group_other";

    /**
     * 创建群聊支付--ye
     */
    static final String APP_ADDGROUPPAY = "public/index.php/api/grouppay/pay";


    /**
     * 创建群聊支付--support_pay
     */
    static final String APP_ADDGROUPPAYMENT = "public/index.php/api/grouppay/payment";
    /**
     * 创建群页面搜索商家用接口
     */
    static final String APP_ADDMOREGROUP = "public/index.php/api/rongall/in_more_group";

    /**
     * 1:用户搜索系统推荐店铺(搜索)
     *
     * @请求方式: POST
     * @请求参数: keyword（关键字），lati(纬度)，lng(经度)
     */
    static final String APP_SEARCH = "public/api.php/api/seach/sy_seach";

    /**
     * 2:用户搜索所有商家(搜索)
     *
     * @请求方式: POST
     * @请求参数: keyword(关键字)，lati(纬度)，lng(经度)
     */
    static final String APP_SEARCHALL = "public/api.php/api/seach/all_seach";

    /**
     * 114:热门搜索
     *
     * @请求方式: POST
     */
    static final String APP_SEARCHFLTAG = "public/index.php/api/seach/search_tag";

    /**
     * 商品评论列表（商品详情）
     *
     * @请求方式: POST
     * @请求参数: pro_id(商品id), page(页数) , limit(条数)
     */
    static final String APP_GOODSPINGJIA = "public/api.php/api/ping/get_pingjia";

    /**
     * 加入购物车
     *
     * @请求方式: POST
     * @请求参数: pro_id(商品id), number(商品数量)
     */
    static final String APP_ADDCART = "public/index.php/api/goods/add_cart";

    /**
     * 28:购物车列表
     *
     * @请求方式: POST
     * @请求参数: token(用户凭证)
     */
    static final String APP_CARTLIST = "public/index.php/api/goods/cart_list";

    /**
     * 31:创建订单
     *
     * @请求方式: POST
     * @请求参数：  token(用户凭证), cart_id(购物车ID), address_id(收货地址ID),
     * dis_price(使用优惠券金额), pay_price(支付金额), coupon_id(优惠券id)
     */
    static final String APP_ORDEROK = "public/index.php/api/goods/order_ok";

    /**
     * 删除购物车订单
     *
     * @请求方式: POST
     */
    static final String APP_CARTORDERDELETE = "public/index.php/api/goods/cart_order_del";

    /**
     * 获取个人发放的所有红包信息
     *
     * @请求方式: POST
     * @请求参数：token(用户id)
     */
    static final String APP_MYSENDLIST = "public/index.php/api/grabred/my_put_red";

    /**
     * 获取个人抢到的所有红包信息
     *
     * @请求方式: POST
     */
    static final String APP_MYRECEIVELIST = "public/index.php/api/grabred/my_in_red";

    /**
     * 查看购物车商品是否下架或修改
     *
     * @请求方式: POST
     * @请求参数：token(token)
     */
    static final String APP_PRODUCTBUTTON = "public/index.php/api/button/sj_button";

    /**
     * 接取红包
     *
     * @请求方式: POST
     * @请求参数：id(红包id)
     */
    static final String APP_ROBRED = "public/index.php/api/grabred/grade_red";

    /**
     * 126:删除订单
     *
     * @请求方式: POST
     * @请求参数： order_id(订单id)
     */
    static final String APP_ORDERDELETE = "public/index.php/api/goods/del_order";

    /**
     * 待付款
     * @请求方式: POST
     */
    static final String APP_WAITPAY = "public/index.php/api/goods/wait_pay";

    /**
     * 待评价
     *
     * @请求方式: POST
     */
    static final String APP_WAITPINGJIA = "public/index.php/api/goods/wait_pingjia";

    /**
     * 更多商品评价
     *
     * @请求方式: POST
     */
    static final String APP_GOODSEV = "public/index.php/api/ping/more_pingjia";

    /**
     * 交易纠纷
     *
     * @请求方式: POST
     * @请求参数：住户token，订单id
     */
    static final String APP_APPEAL = "public/api/order/appeal";

    /**
     * 商家优惠券
     *
     * @请求方式: POST
     */
    static final String APP_SJYHQ = "public/admin.php/api/coupon/get_coupon";


    /**
     * 银行列表
     *
     * @请求方式: POST
     * @请求参数：用户token
     */
    static final String APP_BANKLIST = "public/admin.php/api/banner/bank_select";

    /**
     * 蓝领联盟银行卡增加
     *
     * @请求方式: POST
     */
    static final String APP_ADDBANKCARD = "public/admin.php/api/user/add_bank";

    /**
     * 交易纠纷列表
     *
     * @请求方式: POST
     */
    static final String APP_ORDERDISPUTLISTS = "public/api/goods/appeal";

    /**
     * 退款订单列表
     *
     * @请求方式: POST
     */
    static final String APP_WAITREFUND = "public/api/goods/order_list";

    /**
     * 退款详情
     *
     * @请求方式: POST
     */
    static final String APP_WAITREFUNDDETAIL = "public/api/order/appeal_detail";
    /**
     * 介绍专属邀请码使用说明
     *
     * @请求方式: POST
     * @请求参数：用户token
     */
    static final String APP_USEREXPLAIN = "public/index.php/api/user/user_explain";

    /**
     * 网证已售订单列表
     *
     * @请求方式: POST
     * @请求参数：商家token, 状态(开单中 已完成 )
     */
    static final String APP_ORDERLISTSALREADY = "public/index.php/api/order/order_ok";

    /**
     * 理由列表
     *
     * @请求方式: POST
     */
    static final String APP_ORDERRESON = "public/api/order/reason";

    /**
     * 申请退款
     *
     * @请求方式: POST
     */
    static final String APP_ORDERDRAWBACK = "public/api/order/drawback";

    /**
     * 商家同意退款
     *
     * @请求方式: POST
     */
    static final String APP_AGREEDRAWBACK = "public/api/order/agree";

    /**
     * 商家拒绝退款
     *
     * @请求方式: POST
     */
    static final String APP_REJECTDRAWBACK = "public/api/order/refuse_drawback";

    /**
     * 获取用户优惠券
     *
     * @请求方式: POST
     * @请求参数：住户token, 用户id
     */
    static final String APP_GETCOUPON = "public/admin.php/api/coupon/get_coupon";

    /**
     * 领取优惠券
     *
     * @请求方式: POST
     */
    static final String APP_GETYHQ = "public/admin.php/api/coupon/pull_coupon";

    /**
     * 用户优惠券列表
     *
     * @请求方式: POST
     */
    static final String APP_YHQ = "public/api.php/api/coupon/user_coupon_lists";

    /**
     * 用户在商家的优惠券
     *
     * @请求方式: POST
     */
    static final String APP_GETSHOPYHQ = "public/api.php/api/coupon/sj_user_coupon";


    /**
     * 获取群成员
     *
     * @请求方式: POST
     * @请求参数：群id
     */
    static final String APP_GROUPMEMBERS = "public/index.php/api/rongall/group_select";


    /**
     * 初始化群信息 获取群信息（群聊提购单推送群成员信息）
     *
     * @请求方式: POST
     * @请求参数：群id
     */
    static final String APP_GROUPDETAILS = "public/index.php/api/rongall/get_group_info";

    /**
     *图片上传
     *
     * @请求方式: POST
     */
    static final String APP_IMAGEUPDATAQINIU = "public/index.php/api/circle/upload_mo";

    /**
     *获取星寨寨评论
     *
     * @请求方式: POST
     */
    static final String APP_GETGROUPPL = "public/index.php/api/grouping/get_group_pl";

    /**
     *星寨寨评论
     *
     * @请求方式: POST
     */
    static final String APP_PLGROUP = "public/index.php/api/grouping/pl_group";

    /*------------------------------服务站------------------------------*/

    /**
     *检测平台身份是否有效
     *
     * @请求方式: POST
     * @请求参数：1个（api_token）
     */
    static final String FWZPY_EXPLAIN = "public/index.php/api/user/fwzpy_explain";

    /**
     *申请服务站推广
     *
     * @请求方式: POST
     * @请求参数：5个（api_token.fwz_id.status.mobile.user_id）
     */
    static final String FWZPY_APPLYTUIGUANG = "public/api/spread/apply_spread";

    /**
     *佣金记录
     *
     * @请求方式: POST
     * @请求参数：type    0累计收益，1本月收益，2本月提现，3上月收益，4累计提现
     */
    static final String FWZPY_COMMISSION = "public/api/spread/commission";
    /**
     *提现记录
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token
     */
    static final String FWZPY_COMMISSION_DETAIL = "public/api/spread/commission_detail";
    /**
     *开通记录
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token
     */
    static final String FWZPY_SPREAD_USER = "public/api/spread/spread_user";
    /**
     *开通记录
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token
     */
    static final String FWZPY_SPREAD_SJ = "public/api/spread/spread_sj";

    /**
     *推广说明
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token）
     */
    static final String FWZPY_TUIGUANGSHUOMING = "public/api/spread/spread_description";

    /**
     *佣金提现账户信息
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token）
     */
    static final String FWZPY_INFOACCOUNT = "public/api/aliout/info";

    /**
     *佣金提现
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token）
     */
    static final String FWZPY_TX_COMMISSION = "public/api/spread/tx_commission";

    /**
     *佣金提现明细
     *
     * @请求方式: POST
     * @请求参数：2个 （ api_token type  code是否是跳转进来的0是，1是）
     */
    static final String FWZPY_TX_COMMISSIONLIST = "public/api/spread/commission_withdrawal_detail";

    /**
     *推广二维码路径
     *
     * @请求方式: POST
     * @请求参数：1个 （ api_token）
     */
    static final String FWZPY_SPREAD_QRCODE = "public/api.php/api/spread/spread_qrcode";

    /**
     *获取最新安装包
     *
     * @请求方式: POST
     * @请求参数：3个 （ type  api_token id）
     */
    static final String FWZPY_APPUPDATA = "public/api.php/api/user/version";

    /*------------------------------服务站------------------------------*/

}
