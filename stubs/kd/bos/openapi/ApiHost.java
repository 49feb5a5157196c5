// Stands in for the host platform's open-API gateway: serves the controller over HTTP.
package kd.bos.openapi;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.tsc.tsrsc.webapi.InvokeSysMsController;
import kd.tsc.tsrsc.webapi.res.SendSysMsgsParam;

public class ApiHost {

    public static void main(String[] args) throws Exception {
        Gson gson = new Gson();
        Map<String, Object>[] rows = gson.fromJson(Files.newBufferedReader(Paths.get(args[0])), Map[].class);
        for (Map<String, Object> row : rows) {
            DynamicObject tenant = BusinessDataServiceHelper.newDynamicObject("tsrsc_partner_tenant");
            row.forEach(tenant::set);
            OperationServiceHelper.executeOperate("save", "tsrsc_partner_tenant", new DynamicObject[]{tenant}, OperateOption.create());
        }
        InvokeSysMsController controller = new InvokeSysMsController();
        String path = "/" + InvokeSysMsController.class.getAnnotation(ApiController.class).value()
                + InvokeSysMsController.class.getMethod("sendSysMsg", SendSysMsgsParam.class).getAnnotation(ApiPostMapping.class).value();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        server.createContext(path, exchange -> {
            SendSysMsgsParam param = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), SendSysMsgsParam.class);
            byte[] body = gson.toJson(controller.sendSysMsg(param)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
