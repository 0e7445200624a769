/*
 * Implements each payment operation the same way: it builds a request object paired with a
 * callback that holds this service, copies the arguments into the request's public fields, calls
 * exec and returns the request id where the method returns String. Replies come back
 * asynchronously. Each callback builds a RespInfo with toRespInfo and posts an Android Message
 * with sendMessage, both inherited rather than defined here, so a caller learns the outcome from
 * the message code. The Sdm, phone, park and property transaction-code methods and the ticket
 * confirmation also send the device's Wi-Fi IP, read through the inherited context.
 */
package com.evdevex.community.logic.payment;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.payment.NoopPaymentRequest;
import com.evdevex.community.logic.api.payment.ParkBillPaymentTask;
import com.evdevex.community.logic.api.payment.PhoneBillPaymentTask;
import com.evdevex.community.logic.api.payment.PropertyBillApi;
import com.evdevex.community.logic.api.payment.PropertyFeePaymentTask;
import com.evdevex.community.logic.api.payment.BillDetailRequest;
import com.evdevex.community.logic.api.payment.SdmCompanyListApi;
import com.evdevex.community.logic.api.payment.SdmBillPaymentApi;
import com.evdevex.community.logic.api.payment.TicketBillListTask;
import com.evdevex.community.logic.api.payment.TicketCityListTask;
import com.evdevex.community.logic.api.payment.TicketProvinceCityTask;
import com.evdevex.community.logic.api.payment.TicketProvinceListTask;
import com.evdevex.community.logic.api.payment.WarningTask;
import com.evdevex.community.logic.api.payment.ParkBillRequest;
import com.evdevex.community.logic.api.payment.PaymentStaticListApi;
import com.evdevex.community.logic.api.payment.EngineIdentifierRequest;
import com.evdevex.community.logic.api.payment.TicketPayTnRequest;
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
 * toRespInfo, sendMessage and context are not declared here, so they come from BaseLogic or its
 * ancestors; the package-private callbacks reach them through their service field.
 */
public class PaymentServiceImpl extends BaseLogic implements PaymentService {

    public PaymentServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String getSdmBillDetail( SearchSdmInfo searchInfo ) {
        // searchInfo is handed to both the callback and the request: the request carries it, and
        // the callback reads its user number and type to save them once the lookup succeeds.
        BillDetailRequest request = new BillDetailRequest( this, new BillDetailCallback( this, searchInfo ) );
        request.searchInfo = searchInfo;
        request.exec();
        // The id is read after exec and returned straight away; the bill details themselves arrive
        // later in the callback's Message.
        return request.getRequestId();
    }

    @Override
    public String getInForSdmPayment(BillDetailInfo billDetail, PayCompany company) {
        // SdmPaymentTnCallback puts result.tnInfo on the RespInfo when the request succeeds.
        SdmBillPaymentApi request = new SdmBillPaymentApi( this, new SdmPaymentTnCallback( this ) );
        request.billDetail = billDetail;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        // The IP is fetched on every call rather than stored, so it reflects the Wi-Fi connection
        // at the moment of the request.
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketProvince( String reqDataType ) {
        // reqDataType is not placed on the request; TicketProvinceCallback keeps it as the invoker
        // and stamps it onto the RespInfo so the receiver can tell whose query the reply answers.
        TicketProvinceListTask request = new TicketProvinceListTask( this, new TicketProvinceCallback( this, reqDataType ) );
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketCity( String reqDataType, String province ) {
        // As with provinces, reqDataType travels only in the callback; the province argument is
        // the only field set on the request here.
        TicketCityListTask request = new TicketCityListTask( this, new TicketCityCallback( this, reqDataType ) );
        request.province = province;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketProvinceCity( String reqDataType, String city ) {
        // The city argument is stored in the request field named cityId, and reqDataType again
        // stays with the callback.
        TicketProvinceCityTask request = new TicketProvinceCityTask( this, new TicketProvinceCityCallback( this, reqDataType ) );
        request.cityId = city;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTicketBillList( TicketQueryInfo queryInfo ) {
        // TicketBillListCallback keeps no invoker; its RespInfo carries only the converted result
        // and, on success, the data.
        TicketBillListTask request = new TicketBillListTask( this, new TicketBillListCallback( this ) );
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String sendTicketOnlineComfirm( List< TicketOnlineComfirmInfo > infoList, PayCompany company ) {
        // The confirmation gets the same Wi-Fi IP handling as the transaction-code methods, and
        // TicketOnlineConfirmCallback attaches result.tnInfo on success.
        TicketPayTnRequest request = new TicketPayTnRequest( this, new TicketOnlineConfirmCallback( this ) );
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
        SdmCompanyListApi request = new SdmCompanyListApi( this, new SdmCompanyCallback( this ) );
        request.sdmQuery = sdmQuery;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String searchEngineIdentifier(String engineIdentifiers, String flag) {
        EngineIdentifierRequest request = new EngineIdentifierRequest( this, new EngineIdentifierCallback(this) );
        request.province = engineIdentifiers;
        request.city = flag;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public void sendSetWarning( WarningInfo warningInfo ) {
        // Returns void, so the caller gets no request id; the outcome is visible only through
        // SetWarningCallback's message.
        NoopRequest request = new NoopRequest( this, new SetWarningCallback(this) );
        request.exec();
    }

    @Override
    public void getWarning(WarningInfo warningInfo) {
        WarningTask request = new WarningTask(this, new WarningCallback(this));
        request.exec();
    }

    @Override
    public void cancelWarning(WarningInfo warningInfo) {
        // Uses NoopPaymentRequest from the payment api package, while sendSetWarning uses
        // NoopRequest from the property package; the reply goes to CancelWarningCallback.
        NoopPaymentRequest request = new NoopPaymentRequest(this, new CancelWarningCallback(this));
        request.exec();
    }

    @Override
    public String queryPaymentStatic( String reqDataType, String memberId, GlobalEnums.DataReqType reqInfo ) {
        // reqDataType and reqInfo go only to PaymentStaticCallback, which copies them onto the
        // RespInfo as invoker and request data type; memberId is the one field set on the request.
        PaymentStaticListApi request = new PaymentStaticListApi( this, new PaymentStaticCallback( this, reqDataType, reqInfo ) );
        request.memberId = memberId;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getPropertyBill( SearchPropertyBillInfo searchInfo ) {
        // PropertyBillCallback handles the reply and attaches result.data on success.
        PropertyBillApi request = new PropertyBillApi( this, new PropertyBillCallback( this ) );
        request.searchInfo = searchInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String queryParkBill( ParkBillInfo queryInfo ) {
        ParkBillRequest request = new ParkBillRequest( this, new ParkBillCallback( this ) );
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTnForPhoneBill( PhoneBillInfo phoneBill, PayCompany company ) {
        PhoneBillPaymentTask request = new PhoneBillPaymentTask( this, new PhoneBillTnCallback( this ) );
        request.phoneBillInfo = phoneBill;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTnForPark( ParkBillInfo phoneBill, PayCompany company ) {
        // ParkTnCallback posts the reply, attaching result.tnInfo on success.
        ParkBillPaymentTask request = new ParkBillPaymentTask( this, new ParkTnCallback( this ) );
        // The bill parameter is a park bill despite its name, and is stored as parkBillInfo.
        request.parkBillInfo = phoneBill;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }

    @Override
    public String getTnForProperty( List< PropertyInfo > infos, PayCompany company ) {
        // All property items in the list are sent in a single request, and PropertyTnCallback
        // posts one message for the finished reply.
        PropertyFeePaymentTask request = new PropertyFeePaymentTask( this, new PropertyTnCallback( this ) );
        request.propertyInfos = infos;
        request.payCompany = company;
        //获取wifi的ip
        String ip =  AppUtils.getWifiIp(context);
        request.ip = ip;
        request.exec();
        return request.getRequestId();
    }
}
