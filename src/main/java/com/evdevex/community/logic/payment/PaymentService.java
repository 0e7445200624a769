/*
 * Declares the payment operations offered to the rest of the app: Sdm and property bill lookups,
 * park bill queries, transaction-code requests for several bill kinds, bus-ticket province, city
 * and listing queries with online confirmation, company lists, payment reminders and payment
 * statistics. It extends ILogic, so implementations plug into the platform's logic layer.
 */
package com.evdevex.community.logic.payment;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;
import com.evdevex.community.logic.api.payment.data.model.PhoneBillInfo;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.api.payment.data.model.SdmCompanyInfo;
import com.evdevex.community.logic.api.payment.data.model.SearchSdmInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketQueryInfo;
import com.evdevex.community.logic.api.payment.data.model.WarningInfo;
import com.evdevex.community.logic.api.property.data.model.SearchPropertyBillInfo;
import com.evdevex.community.logic.model.PayCompany;

import java.util.List;

/**
 * In PaymentServiceImpl every String-returning method starts a request and returns its request id
 * at once; the actual result arrives later as a Message posted by a callback, so callers must not
 * treat the return value as data. The three warning methods return void and give the caller no id
 * to match.
 */
public interface PaymentService extends ILogic {
    //获取水电煤账单列表
    public String getSdmBillDetail( SearchSdmInfo searchInfo );

    //获取进行水电煤付款的交易信息
    public String getInForSdmPayment( BillDetailInfo billDetail, PayCompany company );

    //获取省
    public String getTicketProvince( String reqDataType );

    //获取城市
    public String getTicketCity( String reqDataType, String province );

    //根据省城市获取引擎标识和公司信息
    public String getTicketProvinceCity( String reqDataType, String city );

    //根据搜索条件查询汽车票列表
    public String getTicketBillList( TicketQueryInfo queryInfo );

    //向服务器发送汽车票缴费成功的请求
    public String sendTicketOnlineComfirm( List< TicketOnlineComfirmInfo > infoList, PayCompany company );

    //获取生活缴费公司列表
    public String getSdmCompany( SdmCompanyInfo sdmQuery );

    //根据公司引擎标识集合获取提醒缴费数量
    public String searchEngineIdentifier( String engineIdentifiers, String flag );

    //设置提醒缴费
    public void sendSetWarning( WarningInfo warningInfo );

    //获取提醒数量
    public void getWarning( WarningInfo warningInfo );

    //取消提醒缴费
    public void cancelWarning( WarningInfo warningInfo );

    //获取缴费统计列表
    public String queryPaymentStatic( String reqDataType, String memberId, GlobalEnums.DataReqType reqInfo );

    //获取物业账单列表
    public String getPropertyBill( SearchPropertyBillInfo searchInfo );

    //获取停车账单
    public String queryParkBill( ParkBillInfo searchInfo );

    //获取手机交付用的交易码
    public String getTnForPhoneBill( PhoneBillInfo phoneBill, PayCompany company );

    //获取停车点交付用的交易码
    public String getTnForPark( ParkBillInfo phoneBill, PayCompany company );

    //获取物业交付用的交易码
    public String getTnForProperty( List< PropertyInfo > infos, PayCompany company );
}
