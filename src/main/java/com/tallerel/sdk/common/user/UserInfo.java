/*
 * Holds one user's account profile and converts it three ways. toString and parseJson form the
 * JSON pair that UserFileStore keeps in files, with keys such as bindPhoneNum and userHeadUrl that
 * differ from both the field names and the @SerializedName keys. fromGson reads a different shape
 * through Gson, using the annotated keys such as userid or showname. writeToParcel and the Parcel
 * constructor carry every field, including password, money, coinShare and localCache, none of
 * which the file JSON holds.
 */
package com.tallerel.sdk.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * <p>用户基本信息</p>
 */
public class UserInfo implements Parcelable {
	
	/**
	 * These defaults apply to new UserInfo() and to Gson. parseJson overwrites userId with
	 * optString, which gives "" for a missing key, so a file without userId loads with an empty id
	 * rather than "0".
	 */
	@SerializedName("userid") private String userId = "0";// 用户ID
	@SerializedName(value = "username", alternate = {"showname"}) private String userName = "";// 用户名
	/**
	 * Read by fromGson and carried through Parcel, but never written by toString, so a user
	 * reloaded from its file has an empty password.
	 */
	@SerializedName(value = "password", alternate = {"pwd"}) private String password = "";// 用户密码
	@SerializedName("nickname") private String nickName = "";// 用户昵称
	@SerializedName("token") private String token = "";// 会话Token
	@SerializedName("sex") private int sex = 2;// 性别
	@SerializedName("phone") private String phone = "";// 绑定手机号
	@SerializedName("headurl") private String headUrl = "";// 用户头像
	@SerializedName("coin") private float coin;// 息费(现金)
	@SerializedName("vip") private int vip;// Vip等级
	@SerializedName("vipname") private String vipName;// Vip昵称
	/**
	 * UserAccessor.getIsReg returns this value, or 0 when no user is set.
	 */
	@SerializedName("isreg") private int isIdentityReg;// 是否实名制
	@SerializedName("name") private String cardName; // 实名制登记名
	@SerializedName("idcard") private String cardNumber;// 实名制卡号
	@SerializedName("birth") private String birthdate; // 实名制登记生日
	@SerializedName("apptoken") private String appToken; // 二级token
	/**
	 * UserAccessor.getLoginType returns this value, or 0 when no user is set; the file JSON stores
	 * it under loginType.
	 */
	@SerializedName("type") private int loginType; // 登陆方式
	@SerializedName("province") private String province;
	@SerializedName("city") private String city;
	/**
	 * money and coinShare travel only through Gson and Parcel; toString omits them, so a user
	 * loaded from file has null and 0 here.
	 */
	@SerializedName("money") private String money;
	@SerializedName("coinshare") private float coinShare;
	@SerializedName("isappreg") private int isAppReg;
	@SerializedName("infojson") private String infoJson;
	@SerializedName("ispassword") private int isPassword;
	/**
	 * Not annotated and never in the file JSON, so a user loaded through parseJson reads 0; Gson
	 * can match it only by the key localCache.
	 */
	private int localCache;
	
	@Override
	public String toString() {
		// The first few strings are written as "" when null, but vipName, cardName and the other
		// unguarded fields go in as null, and JSONObject.put removes the key for a null value;
		// parseJson then reads those fields back as "". If any put throws, for example for a NaN
		// coin, the default Object string is returned instead of JSON.
		String str = null;
		try {
			JSONObject json = new JSONObject();
			json.put("userId", userId==null ? "" : userId);
			json.put("userName", userName==null ? "" : userName);
			json.put("nickName", nickName==null ? "" : nickName);
			json.put("token", token==null ? "" : token);
			json.put("sex", sex);
			json.put("bindPhoneNum", phone==null ? "" : phone);
			json.put("userHeadUrl", headUrl==null ? "" : headUrl);
			json.put("coin", coin);
			json.put("isVip", vip);
			json.put("vipName", vipName);
			json.put("isIdentityReg", isIdentityReg);
			json.put("cardName", cardName);
			json.put("cardNumber", cardNumber);
			json.put("birthdate", birthdate);
			json.put("appToken", appToken);
			json.put("loginType", loginType);
			json.put("province", province);
			json.put("city", city);
			json.put("isAppReg", isAppReg);
			json.put("infoJson", infoJson == null ? "" : infoJson);
			json.put("isPassword", isPassword);
			str = json.toString();
		} catch (Exception e) {
			str = super.toString();
		}
		return str;
	}
	
	/**
	 * Missing keys fall back to the opt defaults: "" for strings, 0 for ints and NaN for doubles.
	 * An absent sex therefore becomes 0, not the declared 2, and an absent coin becomes Float.NaN.
	 * Any parse error, such as input that is not a JSON object, returns null.
	 */
	public static UserInfo parseJson(String jsonStr) {
		UserInfo userInfo = null;
		try {
			JSONObject node = new JSONObject(jsonStr);
			userInfo = new UserInfo();
			userInfo.setUserId(node.optString("userId"));
			userInfo.setUserName(node.optString("userName"));
			userInfo.setNickName(node.optString("nickName"));
			userInfo.setToken(node.optString("token"));
			userInfo.setSex(node.optInt("sex"));
			userInfo.setPhone(node.optString("bindPhoneNum"));
			userInfo.setHeadUrl(node.optString("userHeadUrl"));
			userInfo.setCoin((float)node.optDouble("coin"));
			userInfo.setVip(node.optInt("isVip"));
			userInfo.setVipName(node.optString("vipName"));
			userInfo.setIsIdentityReg(node.optInt("isIdentityReg"));
			userInfo.setCardName(node.optString("cardName"));
			userInfo.setCardNumber(node.optString("cardNumber"));
			userInfo.setBirthdate(node.optString("birthdate"));
			userInfo.setAppToken(node.optString("appToken"));
			userInfo.setLoginType(node.optInt("loginType"));
			userInfo.setProvince(node.optString("province"));
			userInfo.setCity(node.optString("city"));
			userInfo.setIsAppReg(node.optInt("isAppReg"));
			userInfo.setInfoJson(node.optString("infoJson"));
			userInfo.setIsPassword(node.optInt("isPassword"));
		} catch (Exception e) {
			userInfo = null;
		}
		return userInfo;
	}
	
	public UserInfo() {}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
	 * field in one method must be matched in the other, or every later value shifts.
	 */
	protected UserInfo(Parcel in) {
		userId = in.readString();
		userName = in.readString();
		nickName = in.readString();
		password = in.readString();
		token = in.readString();
		sex = in.readInt();
		phone = in.readString();
		headUrl = in.readString();
		coin = in.readFloat();
		vip = in.readInt();
		vipName = in.readString();
		isIdentityReg = in.readInt();
		cardName = in.readString();
		cardNumber = in.readString();
		birthdate = in.readString();
		appToken = in.readString();
		loginType = in.readInt();
		province = in.readString();
		city = in.readString();
		money = in.readString();
		coinShare = in.readFloat();
		isAppReg = in.readInt();
		infoJson = in.readString();
		isPassword = in.readInt();
		localCache = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(nickName);
		dest.writeString(password);
		dest.writeString(token);
		dest.writeInt(sex);
		dest.writeString(phone);
		dest.writeString(headUrl);
		dest.writeFloat(coin);
		dest.writeInt(vip);
		dest.writeString(vipName);
		dest.writeInt(isIdentityReg);
		dest.writeString(cardName);
		dest.writeString(cardNumber);
		dest.writeString(birthdate);
		dest.writeString(appToken);
		dest.writeInt(loginType);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(money);
		dest.writeFloat(coinShare);
		dest.writeInt(isAppReg);
		dest.writeString(infoJson);
		dest.writeInt(isPassword);
		dest.writeInt(localCache);
	}
	
	@SuppressWarnings("rawtypes")
	public static final Creator<UserInfo> CREATOR = new Creator() {
				@Override
				public UserInfo createFromParcel(Parcel source) {
					return new UserInfo(source);
				}

				@Override
				public UserInfo[] newArray(int size) {
					return new UserInfo[size];
				}
			};

	public static UserInfo fromGson(String str) {
		return new Gson().fromJson(str, UserInfo.class);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setCoin(float coin) {
		this.coin = coin;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public int getIsIdentityReg() {
		return isIdentityReg;
	}

	public void setIsIdentityReg(int isIdentityReg) {
		this.isIdentityReg = isIdentityReg;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getIsAppReg() {
		return isAppReg;
	}

	public void setIsAppReg(int isAppReg) {
		this.isAppReg = isAppReg;
	}

	public String getInfoJson() {
		return infoJson;
	}

	public void setInfoJson(String infoJson) {
		this.infoJson = infoJson;
	}

	public int getIsPassword() {
		return isPassword;
	}

	public void setIsPassword(int isPassword) {
		this.isPassword = isPassword;
	}

	/**
	 * True only for the value 1. CurrentUserHolder.setCurrentUser sets 1 on each non-null user,
	 * while a user loaded through parseJson reads false.
	 */
	public boolean isLocalCache() {
		return localCache==1 ? true : false;
	}

	public void setLocalCache(int localCache) {
		this.localCache = localCache;
	}

	/**
	 * These aliases forward to getUserName, getIsIdentityReg, getIsPassword and isLocalCache and
	 * return the same values.
	 */
	public String getUsername() {
		return getUserName();
	}

	public int getIdentityStatus() {
		return getIsIdentityReg();
	}

	public int getPasswordState() {
		return getIsPassword();
	}

	public boolean isHolderUser() {
		return isLocalCache();
	}

}
