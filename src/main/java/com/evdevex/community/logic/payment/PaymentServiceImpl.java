package com.evdevex.community.logic.payment;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.payment.CancelWarningRequest;
import com.evdevex.community.logic.api.payment.GetParkTnRequest;
import com.evdevex.community.logic.api.payment.GetPhoneBillTnRequest;
import com.evdevex.community.logic.api.payment.GetPropertyBillRequest;
import com.evdevex.community.logic.api.payment.GetPropertyTnRequest;
import com.evdevex.community.logic.api.payment.GetSdmBillDetailRequest;
import com.evdevex.community.logic.api.payment.GetSdmCompanyRequest;
import com.evdevex.community.logic.api.payment.GetSdmPaymentTnRequest;
import com.evdevex.community.logic.api.payment.GetTicketBillListRequest;
import com.evdevex.community.logic.api.payment.GetTicketCityRequest;
import com.evdevex.community.logic.api.payment.GetTicketProvinceCityRequest;
import com.evdevex.community.logic.api.payment.GetTicketProvinceRequest;
import com.evdevex.community.logic.api.payment.GetWarningRequest;
import com.evdevex.community.logic.api.payment.QueryParkBillRequest;
import com.evdevex.community.logic.api.payment.QueryPaymentStaticRequest;
import com.evdevex.community.logic.api.payment.SearchEngineIdentifierRequest;
import com.evdevex.community.logic.api.payment.TicketOnlineConfirmRequest;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;
import com.evdevex.community.logic.api.payment.data.model.PhoneBillInfo;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.api.payment.data.model.SdmCompanyInfo;
import com.evdevex.community.logic.api.payment.data.model.SearchSdmInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketQueryInfo;
import com.evdevex.community.logic.api.payment.data.model.WarningInfo;
import com.evdevex.community.logic.api.property.NoopRequest;
import com.evdevex.community.logic.api.property.data.model.SearchPropertyBillInfo;
import com.evdevex.community.logic.basic.BaseLogic;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.utils.AppUtils;

import java.util.List;

/**
 * Each method builds one request with its own callback, fills the request fields, executes it and
 * returns its id. Results reach listeners only through sendMessage in the callbacks.
 */
public class PaymentServiceImpl extends BaseLogic implements PaymentService {

    public PaymentServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String getSdmBillDetail( SearchSdmInfo searchInfo ) {
        // searchInfo goes to the callback as well, because a successful result saves its user
        // number and type.
        GetSdmBillDetailRequest request = new GetSdmBillDetailRequest( this, new BillDetailCallback( this, searchInfo ) );
        request.searchInfo = searchInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getInForSdmPayment(BillDetailInfo billDetail, PayCompany company) {
        GetSdmPaymentTnRequest request = new GetSdmPaymentTnRequest( this, new SdmPaymentTnCallback( this ) );
        request.billDetail = billDetail;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        // Fields must be set before exec(), since exec() starts the request with whatever the
        // fields hold then.
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketProvince( String reqDataType ) {
        // reqDataType is given only to the callback and is not sent; it tags the result so the
        // caller can match it.
        GetTicketProvinceRequest request = new GetTicketProvinceRequest( this, new TicketProvinceCallback( this, reqDataType ) );
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketCity( String reqDataType, String province ) {
        // reqDataType tags the result for the caller; only province is sent.
        GetTicketCityRequest request = new GetTicketCityRequest( this, new TicketCityCallback( this, reqDataType ) );
        request.province = province;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketProvinceCity( String reqDataType, String city ) {
        // reqDataType tags the result for the caller; only city is sent.
        GetTicketProvinceCityRequest request = new GetTicketProvinceCityRequest( this, new TicketProvinceCityCallback( this, reqDataType ) );
        request.city = city;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketBillList( TicketQueryInfo queryInfo ) {
        GetTicketBillListRequest request = new GetTicketBillListRequest( this, new TicketBillListCallback( this ) );
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String sendTicketOnlineComfirm( List< TicketOnlineComfirmInfo > infoList, PayCompany company ) {
        // The WiFi IP is sent with the confirmation, just as for the other payment requests.
        TicketOnlineConfirmRequest request = new TicketOnlineConfirmRequest( this, new TicketOnlineConfirmCallback( this ) );
        request.ticketList = infoList;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp( context );
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getSdmCompany( SdmCompanyInfo sdmQuery ) {
        GetSdmCompanyRequest request = new GetSdmCompanyRequest( this, new SdmCompanyCallback( this ) );
        request.sdmQuery = sdmQuery;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String searchEngineIdentifier(String engineIdentifiers, String flag) {
        SearchEngineIdentifierRequest request = new SearchEngineIdentifierRequest( this, new EngineIdentifierCallback(this) );
        request.engineIdentifiers = engineIdentifiers;
        request.flag = flag;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public void sendSetWarning( WarningInfo warningInfo ) {
        // Only the callback is set here; none of warningInfo's fields are given to this request.
        NoopRequest request = new NoopRequest( this, new SetWarningCallback(this) );
        request.exec();
    }

    @Override
    public void getWarning(WarningInfo warningInfo) {
        // warningInfo is not copied into the request.
        GetWarningRequest request = new GetWarningRequest(this, new WarningCallback(this));
        request.exec();
    }

    @Override
    public void cancelWarning(WarningInfo warningInfo) {
        // warningInfo is not copied into the request.
        CancelWarningRequest request = new CancelWarningRequest(this, new CancelWarningCallback(this));
        request.exec();
    }

    @Override
    public String queryPaymentStatic( String reqDataType, String memberId, GlobalEnums.DataReqType reqInfo ) {
        // Both reqDataType and reqInfo go only to the callback; only memberId is sent.
        QueryPaymentStaticRequest request = new QueryPaymentStaticRequest( this, new PaymentStaticCallback( this, reqDataType, reqInfo ) );
        request.memberId = memberId;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getPropertyBill( SearchPropertyBillInfo searchInfo ) {
        GetPropertyBillRequest request = new GetPropertyBillRequest( this, new PropertyBillCallback( this ) );
        request.searchInfo = searchInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String queryParkBill( ParkBillInfo queryInfo ) {
        QueryParkBillRequest request = new QueryParkBillRequest( this, new ParkBillCallback( this ) );
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTnForPhoneBill( PhoneBillInfo phoneBill, PayCompany company ) {
        GetPhoneBillTnRequest request = new GetPhoneBillTnRequest( this, new PhoneBillTnCallback( this ) );
        request.phoneBill = phoneBill;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTnForPark( ParkBillInfo phoneBill, PayCompany company ) {
        GetParkTnRequest request = new GetParkTnRequest( this, new ParkTnCallback( this ) );
        // The bill parameter is a park bill despite its name, and is stored as parkBill.
        request.parkBill = phoneBill;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTnForProperty( List< PropertyInfo > infos, PayCompany company ) {
        // All property items go in one request, giving a single transaction code.
        GetPropertyTnRequest request = new GetPropertyTnRequest( this, new PropertyTnCallback( this ) );
        request.propertyList = infos;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }
}
