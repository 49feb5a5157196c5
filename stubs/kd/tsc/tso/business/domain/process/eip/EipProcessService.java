// Stands in for the integration platform's process service: logs the process it would start.
package kd.tsc.tso.business.domain.process.eip;

import java.util.Arrays;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class EipProcessService {

    private static final Log logger = LogFactory.getLog(EipProcessService.class);

    public static void asynStart(String processNumber, List<Object> params) {
        logger.info("asynStart {} {}", processNumber, Arrays.deepToString(params.toArray()));
    }
}
