// A stand-in for the order/print server of the sx module (com.selmerex, part of the stand-in server): the
// com.ziniu BestClient posts each request as JSON to "ziniu/<ApiName>" and reads the response class's JSON back
// (no envelope). Users, addresses, orders, printers and print accounts are kept in memory, so an order created is
// listed, found, printed and deleted; a pasted address text is split into its parts;
// a waybill is changed (return, redirect, misprint) onto a new waybill number; each order keeps the records of what
// was done to it and the payments made for it; an e-waybill account draws its waybill numbers from the carrier's
// allotment; a user's order-to-me contact is its site's (name, phone, address) until it saves its own; where each waybill was
// printed is kept; the account may test and set up the WiFi of each printer listed, which keeps the SSID and password
// set; an order sent again with its id (modified) is updated in place; the staff's WeChat followers are counted; the
// station's online payment (switched on only with its wallet opened) and its price list per province are kept; the
// mini-program code of the user's site is named; an order's page is named for sharing; a code scanned to print is
// looked up among the orders and the orders so listed are printed; the account's delivery-code service (on for an
// account as made) is answered with its permissions, and with it all that awaits approval counts as new drafts. Also serves
// the area table (a few provinces with their cities and districts) and the QR code images the app downloads
// ("ziniu/qrcode?code=...").
package standin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.Area;
import com.ziniu.logistics.mobile.protocol.entity.ExpressCompany;
import com.ziniu.logistics.mobile.protocol.entity.OrderResultInfo;
import com.ziniu.logistics.mobile.protocol.entity.PaymentRecord;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.Printer;
import com.ziniu.logistics.mobile.protocol.entity.PrinterMapping;
import com.ziniu.logistics.mobile.protocol.entity.PrinterPermission;
import com.ziniu.logistics.mobile.protocol.entity.RecordVO;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.entity.StatusCount;
import com.ziniu.logistics.mobile.protocol.entity.PriceInfo;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.entity.WxUserFocusAnalysisFull;
import com.ziniu.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.request.account.DeletePrintAccountRequest;
import com.ziniu.logistics.mobile.protocol.request.account.FetchQrCode2Request;
import com.ziniu.logistics.mobile.protocol.request.account.LoginLaiQuRequest;
import com.ziniu.logistics.mobile.protocol.request.account.SavePrintAccountRequest;
import com.ziniu.logistics.mobile.protocol.request.account.UploadLocationInfoRequest;
import com.ziniu.logistics.mobile.protocol.request.address.DeleteAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.address.GetAddressPage2Request;
import com.ziniu.logistics.mobile.protocol.request.address.ParseAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.address.SaveAddressRequest;
import com.ziniu.logistics.mobile.protocol.request.order.BindDeliveryCodeRequest;
import com.ziniu.logistics.mobile.protocol.request.order.DeleteOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetOrderNextPage2Request;
import com.ziniu.logistics.mobile.protocol.request.order.GetRecordRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetStatusCountRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetShippingOrderSpecialBizRequest;
import com.ziniu.logistics.mobile.protocol.request.order.FindRealOrder4PrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GetOrderAnonPageRequest;
import com.ziniu.logistics.mobile.protocol.request.order.GlobalSearchRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PreOrderPrintRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderDetailRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintRealOrderRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrintShippingOrderSpecialBizRequest;
import com.ziniu.logistics.mobile.protocol.request.order.PrinterTestRequest;
import com.ziniu.logistics.mobile.protocol.request.order.SetWifiRequest;
import com.ziniu.logistics.mobile.protocol.request.payment.PaySwitchReq;
import com.ziniu.logistics.mobile.protocol.request.payment.PaymentRecordsReq;
import com.ziniu.logistics.mobile.protocol.request.payment.PriceListSaveReq;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.DeletePrintAccountResponse;
import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode2Response;
import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode4Response;
import com.ziniu.logistics.mobile.protocol.response.account.GetPermissionResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetPrintAccountResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetWxFocusNumberFullResponse;
import com.ziniu.logistics.mobile.protocol.response.account.GetWxFocusNumberResponse;
import com.ziniu.logistics.mobile.protocol.response.account.LoginLaiQuResponse;
import com.ziniu.logistics.mobile.protocol.response.account.SavePrintAccountResponse;
import com.ziniu.logistics.mobile.protocol.response.account.UpdateContactInfoResponse;
import com.ziniu.logistics.mobile.protocol.response.account.UploadLocationInfoResponse;
import com.ziniu.logistics.mobile.protocol.response.address.DeleteAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.address.GetAddressPageResponse;
import com.ziniu.logistics.mobile.protocol.response.address.ParseAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.address.SaveAddressResponse;
import com.ziniu.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.order.DeleteOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetAllAreaResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetInitDataResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderNextPageResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetPrinterResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetRecordResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetStatusCountResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResponse;
import com.ziniu.logistics.mobile.protocol.response.order.FindRealOrder4PrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GetOrderAnonPageResponse;
import com.ziniu.logistics.mobile.protocol.response.order.GlobalSearchResultType;
import com.ziniu.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResultType;
import com.ziniu.logistics.mobile.protocol.response.order.MinaCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PreOrderPrintResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintByDeliveryCodeResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderDetailResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrintOrderResponse;
import com.ziniu.logistics.mobile.protocol.response.order.PrinterTestResponse;
import com.ziniu.logistics.mobile.protocol.response.order.SetWifiResponse;
import com.ziniu.logistics.mobile.protocol.response.order.ShippingOrderSpecialBizResponse;
import com.ziniu.logistics.mobile.protocol.response.payment.GetPayConfigInfoRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PaySwitchRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PaymentRecordsRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PriceListDeleteRsp;
import com.ziniu.logistics.mobile.protocol.response.payment.PriceListSaveRsp;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;
import com.ziniu.logistics.socket.protocal.print.ServerPrintOrder;
import com.ziniu.logistics.socket.protocal.print.ServerPrintRequest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ZiniuHandler {
    private final AtomicLong ids = new AtomicLong(1000);
    private final AtomicLong mailNos = new AtomicLong(880000000001L);
    /** laiQuUserId -> account. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<Long, Address> addresses = new ConcurrentHashMap<>();
    public final Map<Long, ShippingRequest> orders = new ConcurrentHashMap<>();
    public final Map<Long, PrintAccount> printAccounts = new ConcurrentHashMap<>();
    public final List<Printer> printers = new ArrayList<>();
    /** Machine codes of the cloud printers, one per test page printed. */
    public final List<String> testPages = new ArrayList<>();
    /** Order id -> what was done to the order, oldest first. */
    public final Map<Long, List<RecordVO>> records = new ConcurrentHashMap<>();
    /** Order number -> the payments received for it. */
    public final Map<String, List<PaymentRecord>> payments = new ConcurrentHashMap<>();
    /** Ziniu user id -> whether its account has the delivery-code service (on for an account made at log-in). */
    public final Map<Long, Boolean> deliveryCodeService = new ConcurrentHashMap<>();
    /** Ziniu user id -> the service site its LaiQu user logged in for. */
    public final Map<Long, String> userSites = new ConcurrentHashMap<>();
    /** Ziniu user id -> the contact its customers order to (下单给我) as last saved; the site's own until then. */
    public final Map<Long, FetchQrCode4Response> contacts = new ConcurrentHashMap<>();
    /** Where waybills were printed: the device's position uploaded after each print. */
    public final List<UploadLocationInfoRequest> printLocations = new CopyOnWriteArrayList<>();
    /** The waybill numbers a carrier allots to an e-waybill account added in the app. */
    public int allotment = 500;
    private static final String[] PROVINCES = {"北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省", "吉林省",
            "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省",
            "广西壮族自治区", "海南省", "重庆市", "四川省", "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省",
            "宁夏回族自治区", "新疆维吾尔自治区"};
    /** The WeChat users each staff account (username) brought to follow the station. */
    public final List<WxUserFocusAnalysisFull> followers = new CopyOnWriteArrayList<>();
    /** The system's quote (系统报价) for each province: yuan for the first weight and for each additional weight. */
    public double[] systemPrice = {10, 2};
    /** Ziniu user id -> its online payment: switch, weights and price list per province. */
    public final Map<Long, GetPayConfigInfoRsp> payConfigs = new ConcurrentHashMap<>();
    /** The area table: provinces (type 2, parent 1), their cities (3) and districts (4). */
    public final List<Area> areas = new ArrayList<>();
    private final StandInServer server;

    ZiniuHandler(StandInServer server) {
        this.server = server;
        area("浙江省", "杭州市", "西湖区", "滨江区", "上城区");
        area("浙江省", "宁波市", "海曙区", "鄞州区");
        area("上海市", "上海市", "浦东新区", "黄浦区", "徐汇区");
        area("北京市", "北京市", "朝阳区", "海淀区");
        area("广东省", "广州市", "天河区", "越秀区");
        area("广东省", "深圳市", "南山区", "福田区");
        api(server, "GetAllArea", b -> {
            GetAllAreaResponse r = ok(new GetAllAreaResponse());
            r.setList(areas);
            return r;
        });
        api(server, GetRecordRequest.class, req -> {
            GetRecordResponse r = ok(new GetRecordResponse());
            r.setList(records.getOrDefault(req.getShippingRequestId(), new ArrayList<>()));
            return r;
        });
        api(server, PaymentRecordsReq.class, req -> {
            PaymentRecordsRsp r = ok(new PaymentRecordsRsp());
            r.setList(payments.getOrDefault(req.getOrderId(), new ArrayList<>()));
            return r;
        });
        Printer printer = new Printer();
        printer.setMachineCode("P001");
        printer.setMachineName("云打印机");
        printer.setOnLine(true);
        printer.setDisplay(1);
        printers.add(printer);
        api(server, LoginLaiQuRequest.class, this::login);
        api(server, "GetInitData", b -> {
            GetInitDataResponse r = ok(new GetInitDataResponse());
            List<ExpressCompany> companies = new ArrayList<>();
            for (ExpCompanyEnum e : ExpCompanyEnum.values()) {
                ExpressCompany c = new ExpressCompany();
                c.setCode(e.getCode());
                c.setName(e.getName());
                c.setShortName(e.getShortName());
                companies.add(c);
            }
            r.setExpressCompaniesList(companies);
            addresses.values().stream().filter(a -> "SEND".equals(a.getAddressType()) && Boolean.TRUE.equals(a.getIsDefault()))
                    .findFirst().ifPresent(r::setDefaultSender);
            return r;
        });
        api(server, "GetPrinter", b -> {
            GetPrinterResponse r = ok(new GetPrinterResponse());
            r.setList(printers);
            return r;
        });
        api(server, PrinterTestRequest.class, req -> {
            Printer p = printer(req.getMachineCode());
            if (p == null || !p.isOnLine()) {
                return fail(new PrinterTestResponse(), "打印机不在线");
            }
            testPages.add(p.getMachineCode());
            return ok(new PrinterTestResponse());
        });
        // the account may test and set up each printer listed for it; its delivery-code service on or off
        server.on("ziniu/GetPermission", c -> {
            GetPermissionResponse r = ok(new GetPermissionResponse());
            r.setDeliveryCodeEnabled(deliveryCodeService.getOrDefault(userId(c), false));
            List<PrinterPermission> list = new ArrayList<>();
            for (Printer p : printers) {
                PrinterPermission permission = new PrinterPermission();
                permission.setMachineCode(p.getMachineCode());
                list.add(permission);
            }
            r.setList(list);
            return json(r);
        });
        api(server, SetWifiRequest.class, req -> {
            Printer p = printer(req.getMachineCode());
            if (p == null || !p.isOnLine()) {
                return fail(new SetWifiResponse(), "打印机不在线");
            }
            p.setWifiSsid(req.getSsid());
            p.setWifiPassword(req.getPassword());
            return ok(new SetWifiResponse());
        });
        api(server, FetchQrCode2Request.class, req -> {
            PrinterMapping m = new PrinterMapping();
            m.setMachineCode(req.getMachineCode());
            m.setRefMachineCode("R" + req.getMachineCode());
            m.setQrcodeUrl(req.getMachineCode());
            FetchQrCode2Response r = ok(new FetchQrCode2Response());
            r.setPrinterMapping(m);
            return r;
        });
        api(server, PreOrderPrintRequest.class, req -> {
            PrintAccount account = printAccounts.values().stream()
                    .filter(a -> req.getLogisticsProviderCode() == null || req.getLogisticsProviderCode().equals(a.getCarrierCode()))
                    .findFirst().orElse(null);
            if ("true".equals(req.getCheckPrintAccount()) && account == null) {
                PreOrderPrintResponse r = fail(new PreOrderPrintResponse(), "没有可用的电子面单账号");
                r.setErrorCode(ErrorCode.NO_EBILL_ACCOUNT);
                return r;
            }
            if ("true".equals(req.getCheckPrinterOnline()) && printers.stream().noneMatch(Printer::isOnLine)) {
                PreOrderPrintResponse r = fail(new PreOrderPrintResponse(), "没有在线的打印机");
                r.setErrorCode(ErrorCode.NO_PRINTER);
                return r;
            }
            PreOrderPrintResponse r = ok(new PreOrderPrintResponse());
            r.setPrinterList(printers);
            r.setAccount(account);
            return r;
        });
        api(server, PrintOrderDetailRequest.class, this::createOrders);
        api(server, PrintOrderRequest.class, req -> {
            PrintOrderResponse r = ok(new PrintOrderResponse());
            List<ShippingRequest> printed = print(req.getList());
            r.setList(results(printed));
            r.setCount((long) printed.size());
            r.setServerPrintRequest(printJson(printed));
            return r;
        });
        // the orders listed on 扫描打印, sent by their ids: printed as above; an id of no order fails
        api(server, PrintRealOrderRequest.class, req -> {
            PrintByDeliveryCodeResponse r = ok(new PrintByDeliveryCodeResponse());
            List<ShippingRequest> printed = print(req.getList());
            List<OrderResultInfo> failed = new ArrayList<>();
            for (Long id : req.getList()) {
                if (printed.stream().noneMatch(o -> o.getId().equals(id))) {
                    OrderResultInfo info = new OrderResultInfo();
                    info.setId(id);
                    info.setErrorDesc("订单不存在");
                    failed.add(info);
                }
            }
            r.setSuccessList(results(printed));
            r.setFailList(failed);
            r.setServerPrintRequest(printJson(printed));
            return r;
        });
        api(server, GetOrderNextPage2Request.class, req -> {
            List<ShippingRequest> found = new ArrayList<>();
            for (ShippingRequest o : orders.values()) {
                boolean status = req.getStatus() == null || ShippingStatus.ALL.getValue().equals(req.getStatus())
                        || o.getShippingStatus().getValue().equals(req.getStatus())
                        || ShippingStatus.NEWDRAFT.getValue().equals(req.getStatus()) && awaitsApproval(o);
                if (status && matches(o, req.getKeywords())) {
                    found.add(paid(o));
                }
            }
            found.sort((a, c) -> Long.compare(c.getId(), a.getId()));
            int size = req.getObjectsPerPage() == null ? 10 : req.getObjectsPerPage();
            int page = req.getPageNumber() == null ? 1 : req.getPageNumber();
            GetOrderNextPageResponse r = ok(new GetOrderNextPageResponse());
            r.setList(new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))));
            r.setTotle(found.size());
            r.setCount((long) found.size());
            return r;
        });
        // with the delivery-code service, new drafts (NEWDRAFT) are counted with all that await approval
        server.on("ziniu/GetStatusCount", call -> {
            boolean newDraft = Boolean.TRUE.equals(JsonUtil.fromJson(call.text(), GetStatusCountRequest.class).getNewDraft())
                    && deliveryCodeService.getOrDefault(userId(call), false);
            GetStatusCountResponse r = ok(new GetStatusCountResponse());
            Map<String, Long> counts = new LinkedHashMap<>();
            for (ShippingRequest o : orders.values()) {
                if (newDraft && awaitsApproval(o) && o.getShippingStatus() != ShippingStatus.NEWDRAFT) {
                    counts.merge(ShippingStatus.NEWDRAFT.getValue(), 1L, Long::sum);
                }
                counts.merge(o.getShippingStatus().getValue(), 1L, Long::sum);
            }
            List<StatusCount> list = new ArrayList<>();
            counts.forEach((k, v) -> {
                StatusCount c = new StatusCount();
                c.setStatus(k);
                c.setCount(v);
                list.add(c);
            });
            r.setList(list);
            return json(r);
        });
        api(server, GlobalSearchRequest.class, req -> {
            GlobalSearchResponse r = ok(new GlobalSearchResponse());
            List<ShippingRequest> found = new ArrayList<>();
            for (ShippingRequest o : orders.values()) {
                if (matches(o, req.getKeywords())) {
                    found.add(paid(o));
                }
            }
            r.setResultType(GlobalSearchResultType.ORDER);
            r.setList(found);
            return r;
        });
        api(server, DeleteOrderRequest.class, req -> {
            DeleteOrderResponse r = ok(new DeleteOrderResponse());
            long count = req.getIds().stream().filter(id -> orders.remove(id) != null).count();
            r.setCount(count);
            return r;
        });
        api(server, BindDeliveryCodeRequest.class, req -> {
            ShippingRequest o = orders.get(req.getId());
            if (o == null) {
                return fail(new BindDeliveryCodeResponse(), "订单不存在");
            }
            o.setDeliveryCode(req.getDeliveryCode());
            o.setShippingStatus(ShippingStatus.BOUND);
            BindDeliveryCodeResponse r = ok(new BindDeliveryCodeResponse());
            r.setDeliveryCode(req.getDeliveryCode());
            return r;
        });
        api(server, UploadLocationInfoRequest.class, req -> {
            printLocations.add(req);
            return ok(new UploadLocationInfoResponse());
        });
        api(server, SaveAddressRequest.class, req -> {
            Address a = req.getInput();
            if (a == null || isBlank(a.getName()) || isBlank(a.getAddress())) {
                return fail(new SaveAddressResponse(), "地址信息不完整");
            }
            if (a.getId() == null) {
                a.setId(ids.incrementAndGet());
            }
            if (Boolean.TRUE.equals(a.getIsDefault())) {
                addresses.values().stream().filter(o -> a.getAddressType() != null && a.getAddressType().equals(o.getAddressType()))
                        .forEach(o -> o.setIsDefault(false));
            }
            addresses.put(a.getId(), a);
            SaveAddressResponse r = ok(new SaveAddressResponse());
            r.setAddress(a);
            return r;
        });
        api(server, GetAddressPage2Request.class, req -> {
            List<Address> found = new ArrayList<>();
            for (Address a : addresses.values()) {
                boolean type = req.getType() == null || req.getType().equals(a.getAddressType());
                String k = req.getKeywords();
                if (type && (isBlank(k) || String.valueOf(a.getName()).contains(k) || String.valueOf(a.getMobile()).contains(k)
                        || String.valueOf(a.getAddress()).contains(k))) {
                    found.add(a);
                }
            }
            GetAddressPageResponse r = ok(new GetAddressPageResponse());
            r.setList(found);
            r.setTotle((long) found.size());
            return r;
        });
        api(server, DeleteAddressRequest.class, req -> {
            DeleteAddressResponse r = ok(new DeleteAddressResponse());
            r.setCount(req.getIds().stream().filter(id -> addresses.remove(id) != null).count());
            return r;
        });
        api(server, GetShippingOrderSpecialBizRequest.class, req -> {
            ShippingRequest o = byMailNo(req.getMailNo());
            if (o == null) {
                return fail(new ShippingOrderSpecialBizResponse(), "运单不存在");
            }
            ShippingOrderSpecialBizResponse r = ok(new ShippingOrderSpecialBizResponse());
            r.setShippingRequestList(new ArrayList<>(List.of(o)));
            return r;
        });
        // return, redirect or misprint: the parcel goes out again on a new waybill with the addresses given
        api(server, PrintShippingOrderSpecialBizRequest.class, req -> {
            ShippingRequest o = byMailNo(req.getMailNo());
            if (o == null) {
                return fail(new ShippingOrderSpecialBizResponse(), "运单不存在");
            }
            if (isBlank(req.getReceiveMan()) || isBlank(req.getReceiveManAddress()) || isBlank(req.getSenderMan())) {
                return fail(new ShippingOrderSpecialBizResponse(), "寄件人或收件人信息不完整");
            }
            ShippingRequest n = JsonUtil.fromJson(JsonUtil.toJson(o), ShippingRequest.class);
            n.setId(ids.incrementAndGet());
            n.setOrderId("O" + n.getId());
            n.setCreateTime(new Date());
            issueMailNo(n);
            n.setLastUpdateTime(new Date());
            n.setShippingStatus(ShippingStatus.NOMESSAGE);
            n.setSenderMan(req.getSenderMan());
            n.setSenderManPhone(req.getSenderManPhone());
            n.setSenderProvince(req.getSenderManProvince());
            n.setSenderCity(req.getSenderManCity());
            n.setSenderArea(req.getSenderManArea());
            n.setSenderManAddress(req.getSenderManAddress());
            n.setReceiverMan(req.getReceiveMan());
            n.setReceiverManPhone(req.getReceiveManPhone());
            n.setReceiverProvince(req.getReceiveManProvince());
            n.setReceiverCity(req.getReceiveManCity());
            n.setReceiverArea(req.getReceiveManArea());
            n.setReceiverManAddress(req.getReceiveManAddress());
            orders.put(n.getId(), n);
            ShippingOrderSpecialBizResponse r = ok(new ShippingOrderSpecialBizResponse());
            r.setList(results(List.of(n)));
            r.setShippingRequest(n);
            r.setServerPrintRequest(printJson(List.of(n)));
            return r;
        });
        api(server, ParseAddressRequest.class, req -> {
            if (isBlank(req.getFullAddress())) {
                return fail(new ParseAddressResponse(), "地址为空");
            }
            ParseAddressResponse r = ok(new ParseAddressResponse());
            r.setAddress(parseAddress(req.getFullAddress()));
            return r;
        });
        api(server, "GetPrintAccount", b -> {
            GetPrintAccountResponse r = ok(new GetPrintAccountResponse());
            r.setList(new ArrayList<>(printAccounts.values()));
            return r;
        });
        api(server, SavePrintAccountRequest.class, req -> {
            PrintAccount a = new PrintAccount();
            a.setId(req.getId() == null ? ids.incrementAndGet() : req.getId());
            a.setCarrierCode(req.getCarrierCode());
            a.setCarrierName(req.getCarrierName());
            a.setUserName(req.getUserName());
            a.setPassword(req.getPassword());
            PrintAccount old = req.getId() == null ? null : printAccounts.get(req.getId());
            a.setAvailableCount(old == null ? String.valueOf(allotment) : old.getAvailableCount());
            printAccounts.put(a.getId(), a);
            SavePrintAccountResponse r = ok(new SavePrintAccountResponse());
            r.setPrintAccount(a);
            return r;
        });
        api(server, DeletePrintAccountRequest.class, req -> {
            printAccounts.remove(req.getId());
            return ok(new DeletePrintAccountResponse());
        });
        server.on("ziniu/FetchQrCode4", c -> json(orderToMe(userId(c))));
        server.on("ziniu/UpdateContactInfo", c -> {
            FetchQrCode4Response saved = JsonUtil.fromJson(c.text(), FetchQrCode4Response.class);
            if (isBlank(saved.getContact()) || isBlank(saved.getMobile()) || isBlank(saved.getAddress())) {
                return json(fail(new UpdateContactInfoResponse(), "联系人信息不完整"));
            }
            contacts.put(userId(c), saved);
            return json(ok(new UpdateContactInfoResponse()));
        });
        server.on("ziniu/qrcode", c -> png(String.valueOf(c.query.get("code"))));
        // the API MinaCode and the image minacode?scene= share a path (the server's paths ignore case)
        server.on("ziniu/minacode", c -> c.query.containsKey("scene") ? png(String.valueOf(c.query.get("scene"))) : json(minaCode(userId(c))));
        server.on("ziniu/GetWxFocusNumber", c -> {
            GetWxFocusNumberResponse r = ok(new GetWxFocusNumberResponse());
            r.setList(followers);
            r.setFocusNumber(followers.stream().mapToInt(WxUserFocusAnalysisFull::getFocusNumber).sum());
            return json(r);
        });
        server.on("ziniu/GetWxFocusNumberFull", c -> {
            GetWxFocusNumberFullResponse r = ok(new GetWxFocusNumberFullResponse());
            r.setList(followers);
            r.setChartMemberNumberLimit(5);
            r.setChartFocusNumberLimit(1);
            return json(r);
        });
        api(server, GetOrderAnonPageRequest.class, req -> {
            ShippingRequest o = orders.get(req.getId());
            if (o == null) {
                return fail(new GetOrderAnonPageResponse(), "订单不存在");
            }
            GetOrderAnonPageResponse r = ok(new GetOrderAnonPageResponse());
            r.setRelativePath("order/" + o.getOrderId());
            return r;
        });
        // a code scanned to print: an order's (by its mail number, order number or delivery code), else a plain waybill to record
        api(server, FindRealOrder4PrintRequest.class, req -> {
            String code = req.getDeliveryCode();
            FindRealOrder4PrintResponse r = ok(new FindRealOrder4PrintResponse());
            r.setDeliveryCode(code);
            r.setResultType(ValidateDeliveryCodeResultType.NORMAL_WAYBILL);
            for (ShippingRequest o : orders.values()) {
                if (!isBlank(code) && (code.equals(o.getMailNo()) || code.equals(o.getOrderId()) || code.equals(o.getDeliveryCode()))) {
                    r.setResultType(code.equals(o.getDeliveryCode()) ? ValidateDeliveryCodeResultType.DELIVERY_CODE : ValidateDeliveryCodeResultType.ORDER);
                    r.setShippingRequest(o);
                    r.setReceiverName(o.getReceiverMan());
                    r.setOrderId(o.getId());
                }
            }
            return r;
        });
        server.on("ziniu/GetPayConfigInfo", c -> json(ok(payConfig(userId(c)))));
        server.on("ziniu/PaySwitch", c -> {
            GetPayConfigInfoRsp config = payConfig(userId(c));
            boolean on = Boolean.TRUE.equals(JsonUtil.fromJson(c.text(), PaySwitchReq.class).getPaySwitch());
            if (on && !config.isLqWalletEnable()) {
                return json(fail(new PaySwitchRsp(), "尚未开通星星钱包"));
            }
            config.setPaySwitch(on);
            return json(ok(new PaySwitchRsp()));
        });
        server.on("ziniu/PriceListSave", c -> {
            PriceListSaveReq req = JsonUtil.fromJson(c.text(), PriceListSaveReq.class);
            GetPayConfigInfoRsp config = payConfig(userId(c));
            config.setFirstWeight(req.getFirstWeight());
            config.setAdditionalWeight(req.getAdditionalWeight());
            config.setPriceList(req.getPriceList());
            return json(ok(new PriceListSaveRsp()));
        });
        server.on("ziniu/PriceListDelete", c -> {
            payConfig(userId(c)).setPriceList(null);
            return json(ok(new PriceListDeleteRsp()));
        });
    }

    /** The scene of the mini-program code that finds parcels at the user's site. */
    private MinaCodeResponse minaCode(Long userId) {
        String site = userSites.get(userId);
        if (site == null) {
            return fail(new MinaCodeResponse(), "服务点不存在");
        }
        MinaCodeResponse r = ok(new MinaCodeResponse());
        r.setRefMinaCode("site-" + site);
        return r;
    }

    /**
     * The user's online payment: off and with no price list until set; weights of 1, 2 or 3 KG; each of the 31
     * provinces to be priced, at the system's quote by default; the switch may be on only while the site's wallet is opened.
     */
    private GetPayConfigInfoRsp payConfig(Long userId) {
        GetPayConfigInfoRsp config = payConfigs.computeIfAbsent(userId, k -> {
            GetPayConfigInfoRsp r = new GetPayConfigInfoRsp();
            r.setSiteCode(userSites.get(userId));
            r.setRefMachineCode("R" + userId);
            r.setFirstWeight(1.0);
            r.setAdditionalWeight(1.0);
            r.setAvailableFirstWeight(new double[]{1, 2, 3});
            r.setAvailableAdditionalWeight(new double[]{1, 2, 3});
            List<PriceInfo> provinces = new ArrayList<>();
            for (int i = 0; i < PROVINCES.length; i++) {
                PriceInfo p = new PriceInfo();
                p.setProvinceId(String.valueOf(i + 1));
                p.setProvinceName(PROVINCES[i]);
                p.setFirstWeightPrice(systemPrice[0]);
                p.setAdditionalWeightPrice(systemPrice[1]);
                provinces.add(p);
            }
            r.setDefaultPriceList(provinces);
            return r;
        });
        String site = config.getSiteCode();
        config.setLqWalletEnable(site != null && server.handler(WalletHandler.class).wallet(site).status == 1);
        return config;
    }

    private LoginLaiQuResponse login(LoginLaiQuRequest req) {
        if (isBlank(req.getLaiQuUserId()) || isBlank(req.getLaiQuToken())) {
            return fail(new LoginLaiQuResponse(), "来取用户信息无效");
        }
        User user = users.computeIfAbsent(req.getLaiQuUserId(), k -> {
            User u = new User();
            u.setId(ids.incrementAndGet());
            u.setMainId(u.getId());
            u.setAccount("lq" + k);
            u.setType("PARENT");
            deliveryCodeService.put(u.getId(), true);
            return u;
        });
        userSites.put(user.getId(), String.valueOf(req.getServiceSiteCode()));
        LoginLaiQuResponse r = ok(new LoginLaiQuResponse());
        r.setUser(user);
        r.setMachineCode("P001");
        r.setRefMachineCode("R" + user.getId());
        return r;
    }

    /** The user's order-to-me contact (the site's name, phone and address until one is saved) and its order QR code. */
    private FetchQrCode4Response orderToMe(Long userId) {
        String code = userSites.get(userId);
        Map<String, Object> site = code == null ? null : server.accounts().sites.get(code);
        if (site == null) {
            return fail(new FetchQrCode4Response(), "服务点不存在");
        }
        FetchQrCode4Response r = contacts.get(userId);
        if (r == null) {
            r = new FetchQrCode4Response();
            r.setContact((String) site.get("serviceSiteName"));
            r.setMobile((String) site.get("phone"));
            r.setProvince((String) site.get("province"));
            r.setCity((String) site.get("city"));
            r.setArea((String) site.get("county"));
            r.setAddress((String) site.get("address"));
        }
        r.setQrcodeUrl("order-" + code);
        r.setWxAppPath("pages/order/index?siteCode=" + code);
        return ok(r);
    }

    private static Long userId(StandInServer.Call c) {
        String id = c.headers.get("X-User-Id");
        return id == null ? -1L : Long.valueOf(id);
    }

    /**
     * Orders are created as drafts when draft=true; otherwise each gets a mail number and the answer carries the print
     * data (printed by the cloud printer when print=true, by the phone over Bluetooth when the machine code is "bluetooth").
     */
    private PrintOrderDetailResponse createOrders(PrintOrderDetailRequest req) {
        if (req.getOrders() == null || req.getOrders().isEmpty()) {
            return fail(new PrintOrderDetailResponse(), "没有订单");
        }
        List<ShippingRequest> created = new ArrayList<>();
        for (ShippingRequest o : req.getOrders()) {
            if (isBlank(o.getReceiverMan()) || isBlank(o.getReceiverManAddress()) || isBlank(o.getSenderMan())) {
                return fail(new PrintOrderDetailResponse(), "寄件人或收件人信息不完整");
            }
            ShippingRequest order = JsonUtil.fromJson(JsonUtil.toJson(o), ShippingRequest.class);
            if (o.getId() != null && orders.containsKey(o.getId())) { // modified: stays under its id, number and status
                order.setLastUpdateTime(new Date());
                orders.put(order.getId(), paid(order));
                record(order, "已修改订单");
                created.add(order);
                continue;
            }
            order.setId(ids.incrementAndGet());
            order.setOrderId("O" + order.getId());
            order.setCreateTime(new Date());
            order.setLastUpdateTime(new Date());
            order.setShippingStatus(Boolean.TRUE.equals(req.getDraft()) ? ShippingStatus.DRAFT : ShippingStatus.NOMESSAGE);
            orders.put(order.getId(), paid(order));
            record(order, "已下单");
            if (!Boolean.TRUE.equals(req.getDraft())) {
                issueMailNo(order);
            }
            created.add(order);
        }
        PrintOrderDetailResponse r = ok(new PrintOrderDetailResponse());
        r.setList(results(created));
        r.setShippingRequest(created.get(0));
        r.setOrderId(created.get(0).getOrderId());
        if (!Boolean.TRUE.equals(req.getDraft())) {
            r.setServerPrintRequest(printJson(created));
        }
        return r;
    }

    /** The orders of these ids printed: a draft takes its waybill number, each is then printed (NOMESSAGE). */
    private List<ShippingRequest> print(List<Long> ids) {
        List<ShippingRequest> printed = new ArrayList<>();
        for (Long id : ids) {
            ShippingRequest o = orders.get(id);
            if (o != null) {
                if (isBlank(o.getMailNo())) { // a draft is approved: it takes a waybill number
                    issueMailNo(o);
                }
                o.setShippingStatus(ShippingStatus.NOMESSAGE);
                o.setLastUpdateTime(new Date());
                printed.add(o);
            }
        }
        return printed;
    }

    /** Gives the order its waybill number from its carrier's e-waybill account, which has one fewer left. */
    private void issueMailNo(ShippingRequest order) {
        order.setMailNo(String.valueOf(mailNos.getAndIncrement()));
        printAccounts.values().stream().filter(a -> a.getCarrierCode() != null && a.getCarrierCode().equals(order.getLogisticsProviderCode()))
                .findFirst().ifPresent(a -> a.setAvailableCount(String.valueOf(Math.max(0, Integer.parseInt(a.getAvailableCount()) - 1))));
        record(order, "已打印面单，运单号" + order.getMailNo());
    }

    /** The order with its paid amount: what its payments add up to. */
    private ShippingRequest paid(ShippingRequest order) {
        order.setUdf8(String.valueOf(payments.getOrDefault(order.getOrderId(), new ArrayList<>()).stream()
                .mapToDouble(p -> Double.parseDouble(p.getFee())).sum()));
        return order;
    }

    private void record(ShippingRequest order, String remark) {
        RecordVO r = new RecordVO();
        r.setAcceptTime(new Date());
        r.setAcceptAddress(order.getSenderCity());
        r.setRemark(remark);
        records.computeIfAbsent(order.getId(), k -> new ArrayList<>()).add(r);
    }

    /** A province's city and its districts, numbered on from the rows before. */
    private void area(String province, String city, String... districts) {
        Area p = areas.stream().filter(a -> a.getType() == 2 && a.getName().equals(province)).findFirst().orElseGet(() -> newArea(province, 2, 1L));
        Area c = newArea(city, 3, p.getId());
        for (String d : districts) {
            newArea(d, 4, c.getId());
        }
    }

    private Area newArea(String name, int type, Long parentId) {
        Area a = new Area();
        a.setId(areas.size() + 2L);
        a.setName(name);
        a.setType(type);
        a.setParentId(parentId);
        areas.add(a);
        return a;
    }

    private Printer printer(String machineCode) {
        return printers.stream().filter(o -> o.getMachineCode().equals(machineCode)).findFirst().orElse(null);
    }

    private ShippingRequest byMailNo(String mailNo) {
        return orders.values().stream().filter(o -> mailNo != null && mailNo.equals(o.getMailNo())).findFirst().orElse(null);
    }

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern REGION = Pattern.compile(
            "((?:北京|天津|上海|重庆)市|.+?(?:省|自治区))(.+?(?:自治州|市|州|盟|地区))?(.+?(?:区|县|市|旗))?(.*)");

    /** A pasted "name phone region street" text split into an address: the region as province, city, district. */
    private static Address parseAddress(String text) {
        Address a = new Address();
        String rest = text;
        Matcher mobile = MOBILE.matcher(rest);
        if (mobile.find()) {
            a.setMobile(mobile.group());
            rest = rest.substring(0, mobile.start()) + " " + rest.substring(mobile.end());
        }
        StringBuilder place = new StringBuilder();
        for (String part : rest.trim().split("[\\s,，]+")) {
            if (a.getName() == null && !part.isEmpty() && !REGION.matcher(part).matches()) {
                a.setName(part);
            } else {
                place.append(part);
            }
        }
        Matcher m = REGION.matcher(place);
        if (m.matches()) {
            a.setProvince(m.group(1));
            a.setCity(m.group(2) == null ? m.group(1) : m.group(2));
            a.setDistrict(m.group(3));
            a.setAddress(m.group(4));
        } else {
            a.setAddress(place.toString());
        }
        return a;
    }

    private List<OrderResultInfo> results(List<ShippingRequest> list) {
        List<OrderResultInfo> results = new ArrayList<>();
        for (ShippingRequest o : list) {
            OrderResultInfo info = new OrderResultInfo();
            info.setId(o.getId());
            info.setOrderId(o.getOrderId());
            info.setSuccess(true);
            info.setLogisticsMailNo(o.getMailNo());
            info.setLogisticsProviderCode(o.getLogisticsProviderCode());
            info.setQrcodeUrl(server.baseUrl() + "ziniu/qrcode?code=" + o.getOrderId());
            results.add(info);
        }
        return results;
    }

    /** The ServerPrintRequest JSON: each order's printed fields as strings. */
    private static String printJson(List<ShippingRequest> list) {
        List<ServerPrintOrder> printOrders = new ArrayList<>();
        for (ShippingRequest o : list) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(o.getId()));
            m.put("orderId", o.getOrderId());
            m.put("logisticsProviderCode", o.getLogisticsProviderCode());
            m.put("mailNo", o.getMailNo());
            m.put("expressType", String.valueOf(o.getExpressType()));
            m.put("itemName", o.getItemName());
            m.put("remark", o.getRemark());
            m.put("createTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(o.getCreateTime()));
            m.put("senderMan", o.getSenderMan());
            m.put("senderManPhone", o.getSenderManPhone());
            m.put("senderManAddress", o.getSenderManAddress());
            m.put("senderProvince", o.getSenderProvince());
            m.put("senderCity", o.getSenderCity());
            m.put("senderArea", o.getSenderArea());
            m.put("receiverMan", o.getReceiverMan());
            m.put("receiverManPhone", o.getReceiverManPhone());
            m.put("receiverManAddress", o.getReceiverManAddress());
            m.put("receiverProvince", o.getReceiverProvince());
            m.put("receiverCity", o.getReceiverCity());
            m.put("receiverArea", o.getReceiverArea());
            ServerPrintOrder p = new ServerPrintOrder();
            p.setPrintOrder(m);
            printOrders.add(p);
        }
        ServerPrintRequest request = new ServerPrintRequest();
        request.setOrderList(printOrders);
        return JsonUtil.toJson(request);
    }

    /** A new draft, a draft or an order awaiting its delivery code: what the list of new drafts holds. */
    private static boolean awaitsApproval(ShippingRequest o) {
        ShippingStatus s = o.getShippingStatus();
        return s == ShippingStatus.NEWDRAFT || s == ShippingStatus.DRAFT || s == ShippingStatus.NEEDDELIVERYCODE;
    }

    private static boolean matches(ShippingRequest o, String keywords) {
        if (isBlank(keywords)) {
            return true;
        }
        for (String s : new String[]{o.getMailNo(), o.getOrderId(), o.getReceiverMan(), o.getReceiverManPhone(), o.getSenderMan(),
                o.getSenderManPhone(), o.getDeliveryCode()}) {
            if (s != null && s.contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    private static StandInServer.Raw png(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StandInServer.Raw(200, "image/png", out.toByteArray());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T extends BestResponse> T ok(T response) {
        response.setSuccess(true);
        return response;
    }

    private static <T extends BestResponse> T fail(T response, String message) {
        response.setSuccess(false);
        response.setErrorMsg(message);
        return response;
    }

    private static <R extends BestRequest<?>> void api(StandInServer server, Class<R> type, Function<R, BestResponse> logic) {
        String name;
        try {
            name = type.getDeclaredConstructor().newInstance().getApiName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.on("ziniu/" + name, c -> json(logic.apply(JsonUtil.fromJson(c.text(), type))));
    }

    private static void api(StandInServer server, String name, Function<String, BestResponse> logic) {
        server.on("ziniu/" + name, c -> json(logic.apply(c.text())));
    }

    private static StandInServer.Raw json(Object response) {
        return new StandInServer.Raw(200, "application/json; charset=utf-8", JsonUtil.toJson(response).getBytes(StandardCharsets.UTF_8));
    }
}
