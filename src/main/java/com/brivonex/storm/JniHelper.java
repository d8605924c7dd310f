/*
 * Bridges the Cocos2d-x native game and the UC game SDK through one shared instance. init stores
 * the activity and context, and it must run before anything else, because most methods dereference
 * them. luaCallInit sends configuration to native code and sets up the SDK. Login, payment,
 * sharing, downloads and exit prompts are posted to the main looper, and each reports back through
 * the static native methods. A payment keeps its order in mOrderInfo until the SDK answers, and
 * downloads and unzips report progress through the native handlers.
 */
package com.brivonex.storm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.igexin.sdk.PushManager;
import com.brivonex.bm.uc.R;
import com.brivonex.libgame.GameHelper;
import com.brivonex.libgame.JniHelperInterface;
import com.brivonex.libgame.LoginHandler;
import com.brivonex.libgame.https.HttpUtils;
import com.brivonex.libgame.https.UpdateManager;
import com.brivonex.libgame.orders.MuaiOrderInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class JniHelper implements JniHelperInterface {
	
	public static String TAG = "JniHelper";
	private Context mContext;
	/**
	 * Created on first use by getInstance or jniHelperGetInstance. Both return this same object,
	 * and the runnables read their state back through it.
	 */
	private static JniHelper mInstance;
	/**
	 * Non-null while a payment awaits the SDK's callback; doSdkPay refuses new orders until the
	 * callback clears it.
	 */
	private MuaiOrderInfo mOrderInfo;
	/**
	 * Weakly held, so get() can return null once the activity is gone; callers here use get()
	 * without checking.
	 */
	private WeakReference<Cocos2dxActivity> mActivity;
	private int mVersionCode;
	/**
	 * These fields pass arguments from a method to the runnable it posts. A second call made
	 * before that runnable runs overwrites the values the first one set.
	 */
	private String mShareText;
	private String mUrl;
	private String mMsg;
	private String mFileName;
	private String mFilePath;
	
	public static JniHelper getInstance() {
		if ( mInstance == null ) {
			mInstance = new JniHelper();
		}
		return mInstance;
	}
	
	/**
	 * Behaves like getInstance but returns the instance typed as Object.
	 */
	public static Object jniHelperGetInstance() {
		if ( mInstance == null ) {
			mInstance = new JniHelper();
		}
        return mInstance;
    }
	
	public static void init( Cocos2dxActivity activity, Context pContext) {
		JniHelper helper = JniHelper.getInstance();
		helper.mContext = pContext;
		helper.mActivity = new WeakReference<Cocos2dxActivity>(activity);
		
		// Push initialisation is posted to the main looper, so it runs after init returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				PushManager.getInstance().initialize(JniHelper.getInstance().mContext);
			}
		});
	}
	
	public Boolean doCheckUpdate() {
		// Appends "?platform=" and the platform string to the update address. mVersionCode stays 0
		// until luaCallInit reads it from the package.
		String url = mContext.getString(R.string.update) + "?" + "platform=" + mContext.getString(R.string.platform);
		return UpdateManager.getInstance().checkUpdate(url, mVersionCode);
	}
	
	@Override
	public void doSdkLogin() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().login(JniHelper.getInstance().mActivity.get(), 
						new UCCallbackListener<String>() {

				    @Override
					public void callback(int code, String msg) {
				    	// Only success is handled. Native code gets a fixed member id "1", an
				    	// empty nickname and the SDK session id as token, and then the float
				    	// button is created and shown. Other codes are ignored.
				    	if(code==0){
				    		String memberId="1";
				    		String nickname = "";
				    		String token = UCGameSDK.defaultSDK().getSid();
				    		
				    		setUserInfo(memberId, nickname, "", token);
				    		// 创建悬浮按钮
				    		try {
								UCGameSDK.defaultSDK().createFloatButton(
										JniHelper.getInstance().mActivity.get(), new UCCallbackListener<String>() {
							        @Override
									public void callback(int statuscode, String data) {

									}

								});
								// 显示悬浮按钮. 该方法必须在cp的主线程中调用.
								UCGameSDK.defaultSDK().showFloatButton(
									JniHelper.getInstance().mActivity.get(), 0, 0, true);
							} catch (UCCallbackListenerNullException e) {
								e.printStackTrace();
							} catch (UCFloatButtonCreateException e) {
								e.printStackTrace();
							}
				    	}
					}
				});
				} catch (UCCallbackListenerNullException e) {
				    // 捕获异常, 游戏的入口接口UCCallbackListener不能为null
				}
			}
		});
	}
	
	public void doSdkPay(int order_id, int pay_amount, int stone, int app_user_id, int realm_id, String realm_ip, 
			String sign, String productName, int item_id) {
		
		if (mOrderInfo == null) {
			// pay_amount and stone are swapped here to match the constructor's stone-then-money
			// order.
			mOrderInfo = new MuaiOrderInfo(order_id, stone, pay_amount, app_user_id, realm_id, realm_ip, sign, 
					 productName, item_id);
		 
		    new Handler(Looper.getMainLooper()).post(new Runnable() {
	          @Override
	            public void run() {
	        	  String extInfo = mOrderInfo.getExtraInfo();
	        	  
	        	  // 创建订单
	              PaymentInfo pInfo = new PaymentInfo();
	              pInfo.setCustomInfo(extInfo); // 透传信息，强烈建议填写此字段
	              // This server id matches the one set in luaCallInit's GameParamInfo.
	              pInfo.setServerId(3468);
	              // The role id and role name are both the app user id as text.
	              pInfo.setRoleId(String.valueOf(mOrderInfo.getAppUserId()));
				  pInfo.setRoleName(String.valueOf(mOrderInfo.getAppUserId()));
				  pInfo.setNotifyUrl("http://login.game.example/uc/android_uc_pay_callback.php");
	              pInfo.setAmount(mOrderInfo.getPayMoney());

	              try {
	                  UCGameSDK.defaultSDK().pay(JniHelper.getInstance().mContext, pInfo, 
	                		  new UCCallbackListener<OrderInfo>() {
	                      @Override
	                      public void callback(int statuscode, OrderInfo orderInfo) {
	                           // On success the game's own order id and stone count go to native
	                           // code; the SDK's order id is only printed.
	                           if(statuscode==0){
			                        if (null != orderInfo) {
			                             String orderId = orderInfo.getOrderId(); // SDK的订单号
			                             float orderAmount = orderInfo.getOrderAmount(); // 订单金额
			                             int payWay = orderInfo.getPayWay(); // 支付类型id
			                             String payWayName = orderInfo.getPayWayName(); // 支付类型的名称
			                             System.out.print(orderId + "," + orderAmount
			                                     + "," + payWay + "," + payWayName);
			                             
			                             JniHelper.payCallBack("0", 
			                            		 String.valueOf(JniHelper.this.mOrderInfo.getOrderId()), 
			                                     String.valueOf(JniHelper.this.mOrderInfo.getStone()));
			                        } else {
			                        	JniHelper.payCallBack("1", "", "0");
			                        }
			               }
	                         // Only -500 is reported as a failure; any other non-zero status sends
	                         // nothing to native code.
	                         if(statuscode==-500){
			                        // 支付失败的处理逻辑
			                        JniHelper.payCallBack("1", "", "0");
			              }
		                    // Cleared whatever the status, so the next doSdkPay is accepted.
		                    JniHelper.this.mOrderInfo = null;
	                      }
	                  });
	              } catch (UCCallbackListenerNullException e) {
	                  // 捕获异常, 游戏的支付接口UCCallbackListener不能为null
	              }
	            }
	        });
		} else {
			// A payment is already pending, so this request is dropped and the caller gets no
			// callback.
			Log.i(TAG, "订单支付中，请不要重复提交订单");
		}
	}
	
	public void doSdkUserCenter() {
		try {
			// Unlike the other SDK calls, this one runs on the caller's thread, and the callback
			// ignores every status.
			UCGameSDK.defaultSDK().enterUserCenter(JniHelper.getInstance().mContext,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							switch (statuscode) {
							default:
								return;
							}
						}
					});
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void doSdkLoginGameRole(String data) {
		try {
			// Needs the keys guid, char_name, level, serverId and serverName. If any one is
			// missing, a JSONException is swallowed below and nothing is submitted.
			JSONObject jsonObj = new JSONObject(data);
			int app_user_id = jsonObj.getInt("guid");
			String char_name = jsonObj.getString("char_name");
			int level = jsonObj.getInt("level");
			int serverId = jsonObj.getInt("serverId");
			String serverName = jsonObj.getString("serverName");
			
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", String.valueOf(app_user_id));
			jsonExData.put("roleName", char_name);
			jsonExData.put("roleLevel", String.valueOf(level));
			// The zone id is sent as a number, whereas the role id and level are sent as strings.
			jsonExData.put("zoneId", serverId);
			jsonExData.put("zoneName", serverName);
			// 提交角色扩展数据
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
	     } catch (Exception e) {
	    	 
	     } 
	}
	
	public void doShowShare(String text) {
		mShareText = text;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
		        Intent shareInt = new Intent(Intent.ACTION_SEND);  
				shareInt.setType("text/plain");  
				shareInt.putExtra(Intent.EXTRA_SUBJECT, "选择分享方式");  
				// The text is read back from the field when the runnable runs, not captured from
				// the argument.
				shareInt.putExtra(Intent.EXTRA_TEXT, JniHelper.getInstance().mShareText);
				shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				JniHelper.getInstance().mActivity.get().startActivity(shareInt);  
			}
		});
	}
	
	public void doDeleteAssets() {
		RecursionDeleteFile(new File(Cocos2dxHelper.getCocos2dxWritablePath() + "assets/"));	
	}
	
	/**
	 * Deletes files directly and deletes directories after their children. Delete results are
	 * ignored, and a path that doesn't exist is left as it is.
	 */
	private void RecursionDeleteFile(File file){
	    if (file.isFile()){
	       file.delete();
	       return;
	    }
	    if(file.isDirectory()){
	       File[] childFile = file.listFiles();
	       if (childFile == null || childFile.length==0){
	           file.delete();
	          return;
	       }
	       for(File f : childFile){
	          RecursionDeleteFile(f);
	       }
	      file.delete();
	    }
	}

	public int doUnZipAssets(final String filename, String folderPath) {
		// Unpacks, on a thread of its own, the archive where doHttpUtilsDownload saves into that same
		// folder, reporting the percent of entries done, then 0, or 1 when it cannot be read.
		final String path = Cocos2dxHelper.getCocos2dxWritablePath() + "assets/" + folderPath;
		new Thread() {
			@Override
			public void run() {
				try {
					ZipFile zip = new ZipFile(new File(path, filename));
					int done = 0;
					for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
						ZipEntry entry = en.nextElement();
						// Entry names are resolved against the target folder, and nested paths get
						// their parent directories made first.
						File file = new File(path, entry.getName());
						if (entry.isDirectory()) {
							file.mkdirs();
						} else {
							file.getParentFile().mkdirs();
							InputStream is = zip.getInputStream(entry);
							FileOutputStream fos = new FileOutputStream(file);
							byte[] buf = new byte[1024];
							// Copies in 1 KB chunks until read returns -1 at the end of the entry.
							for (int numread = is.read(buf); numread > 0; numread = is.read(buf)) {
								fos.write(buf, 0, numread);
							}
							fos.close();
							is.close();
						}
						// Integer percent of entries handled: an archive of 4 entries reports 25,
						// 50, 75, 100.
						unZipProgressHandler(++done * 100 / zip.size());
					}
					zip.close();
					unZipCompleteHandler(0);
				} catch (IOException e) {
					e.printStackTrace();
					unZipCompleteHandler(1);
				}
			}
		}.start();
		// Returns before the unzip has ended.
		return 0;
	}

	public int doHttpUtilsDownload(String url, String filename, String folderPath) {
		mUrl = url;
		mFileName = filename;
		// The same folder doUnZipAssets later unpacks from, under the writable path's "assets/".
		mFilePath = Cocos2dxHelper.getCocos2dxWritablePath() + "assets/" + folderPath;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils(); 
				http.download(JniHelper.getInstance().mUrl, JniHelper.getInstance().mFileName,  
						JniHelper.getInstance().mFilePath, new HttpUtils.HttpUtilsListener() {
					 @Override
			         public void onProgressHandler(int progress) {
						// Progress is logged and, with completion, handed to the native handlers.
						Log.i(TAG, String.valueOf(progress));
						httpUtilsProgressHandler(progress);
			         }
					 
					 @Override
					 public void onCompletedHandler(int code) {
						 httpUtilsCompleteHandler(code);
					 }
				});
			}
		});
		// Returns at once; the outcome arrives through httpUtilsCompleteHandler.
		return 0;
	}
	
	/**
	 * These are implemented on the native side; calling them hands results and settings to the
	 * game's native code.
	 */
	public static native void updateCallBack(String result);
	public static native void payCallBack(String result, String orderId, String stone);
	public static native void setUserInfo(String memberId, String nickname, String extra, String token);
	public static native void httpUtilsProgressHandler(int progress);
	public static native void httpUtilsCompleteHandler(int code);
	public static native void unZipProgressHandler(int progress);
	public static native void unZipCompleteHandler(int code);
	public static native void setRemoteServerUrl(String url);
	public static native void setCDN(String cdn, String platform);
	public static native void setVersionCode(int versionCode, String patchCode);
	public static native void setPhoneState(String phoneNumber, String imei);
	
	public void doLogOut() {
		// Runs on the caller's thread, unlike showExitConfirmWindow. -702 destroys the float
		// button and ends the process, while -703 and any other code do nothing.
		UCGameSDK.defaultSDK().exitSDK(getInstance().mActivity.get(), 
				new UCCallbackListener<String>() {
					 
					public void callback(int code, String msg) {
				 
						if (-703 == code) {
							// 如果用户取消退出sdk并取消退出游戏，不需要重新显示浮标
						}else if (-702 == code) {
							// 退出sdk，开发者退出游戏
				 
				 			Log.e("UCGameSDK", "退出SDK");
				 			// 退出游戏前，销毁浮标
				 			UCGameSDK.defaultSDK().destoryFloatButton(
				 					JniHelper.getInstance().mActivity.get());
				 			// 开发者退出游戏
				 			System.exit(0);
						}
						
				 
					}
				});
	}

	/**
	 * Handles exit codes the same way as doLogOut but posts the SDK call to the main looper.
	 * Inside the callback, msg is the SDK's parameter, not this argument.
	 */
	public void showExitConfirmWindow(String msg) {
		mMsg = msg;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
              public void run() {
        		UCGameSDK.defaultSDK().exitSDK(JniHelper.getInstance().mActivity.get(), 
        										new UCCallbackListener<String>() {
							 
        			public void callback(int code, String msg) {
        		 
        				if (-703 == code) {
        					// 如果用户取消退出sdk并取消退出游戏，不需要重新显示浮标
        				}else if (-702 == code) {
        					// 退出sdk，开发者退出游戏
        		 
        		 			Log.e("UCGameSDK", "退出SDK");
        		 			// 退出游戏前，销毁浮标
        		 			UCGameSDK.defaultSDK().destoryFloatButton(
        		 					JniHelper.getInstance().mActivity.get());
        		 			// 开发者退出游戏
        		 			System.exit(0);
        				}
        			}
        		});
             }
	    });
	}
	
	public int luaCallInit() {
		Log.i(TAG, mActivity.get().getString(R.string.remote_server_url));
		// The server address, CDN and platform, phone state and version code all reach native code
		// before the posted SDK setup runs.
		setRemoteServerUrl(mActivity.get().getString(R.string.remote_server_url));
		setCDN(mActivity.get().getString(R.string.cdn), mActivity.get().getString(R.string.platform));
		
		// GameHelper must be initialised here before its phone number, IMEI and patch code are
		// read.
		GameHelper.init(mActivity.get(), mContext, this);
		Log.i(TAG, GameHelper.getInstance().getPhoneNumber());
		Log.i(TAG, GameHelper.getInstance().getImei());
		setPhoneState(GameHelper.getInstance().getPhoneNumber(), GameHelper.getInstance().getImei());
		
		PackageManager packageManager = mContext.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			// Stored for doCheckUpdate; if the package lookup fails, it stays 0 and native code
			// never gets a version.
			mVersionCode = packInfo.versionCode;
			setVersionCode(mVersionCode, GameHelper.getInstance().getPatchCode());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				LoginHandler.init();
				
				try {
					UCGameSDK.defaultSDK()
							.setLogoutNotifyListener(new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String msg) {
									String s = "游戏接收到用户退出通知。" + msg + statuscode;
									Log.e("UCGameSDK", s);
									// A status of -2 is ignored; every other logout notice makes
									// LoginHandler exit.
									switch (statuscode) {
									case -2:
										break;
									default:
										LoginHandler.exit();
										break;
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {

				}
				
				try {
					GameParamInfo gpi = new GameParamInfo();
					// The CP id, game id and server id are fixed values for this build.
					gpi.setCpId(32607);
					gpi.setGameId(542537); // 在UC开放平台上申请的游戏
					gpi.setServerId(3468); // 游戏在UC开放平台的游戏分服ID
					gpi.setFeatureSwitch(new FeatureSwitch(true, false));
					// 设置竖屏参数.
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
					// 设置UCLoginFaceType.USE_WIDGET参数, 使用简单登录框.
					UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

					// Turns SDK debug mode off, while the SDK's log level is still set to DEBUG.
					boolean debugMode = false;
					UCGameSDK.defaultSDK().initSDK(JniHelper.getInstance().mActivity.get(), 
							UCLogLevel.DEBUG, debugMode, gpi, new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg
									+ ",code:" + code + ",debug:");
						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Returns 1 before the posted SDK setup has run.
		return 1;
	}
	
	public void doVibrator(int time){
		// Delegates to GameHelper, which luaCallInit must have initialised first.
		GameHelper.getInstance().Vibrator(time);
	}

	/**
	 * The lifecycle hooks do nothing.
	 */
	public void onResume() {
		
	}

	public void onPause() {
		
	}

	public void onDestroy() {
		
	}
}
