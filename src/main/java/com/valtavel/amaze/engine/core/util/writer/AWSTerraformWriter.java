/*
 * Writes one Terraform file per distinct service folder, each declaring an ECR repository module
 * and an ECS Fargate service module for that service. generateAWSTerraformFile walks the keys of
 * the service file map, or a single key named after the project in as-is mode. It resolves each
 * key to a folder name through serviceAppMap and picks the output directory and module path from
 * the session settings. It then writes the text built by writeEcrModule, writeEcsfargateModule and
 * writeRemarks, in that order. The three builders share no state and only return text that the
 * loop writes.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AWSTerraformWriter {

    private Logger logger = LogManager.getLogger(AWSTerraformWriter.class);

    /**
     * generates the aws terraform configuration file
     *
     * @param serviceFileMap serviceFileMap
     * @param projectFile    java File
     * @param serviceAppMap  serviceAppMap
     */
    public synchronized void generateAWSTerraformFile(Map serviceFileMap, File projectFile, Map<String,String> serviceAppMap, HashMap<String,String> sessionStore) {

        File directory = null;
        // Declared outside the try so the finally block can reach a writer left open when writing
        // fails partway through a file.
        BufferedWriter terraFormGen = null;

        // Holds the folder names already written, so several keys that map to one folder produce
        // one file, written for the first such key in the map's iteration order.
        Set<String> appSet = new HashSet<>();
        try {
            String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
            if (serviceFileMap != null) {
                Iterator<?> fileMapIter = null;
                // targetDesign must be present in sessionStore: a missing entry throws
                // NullPointerException from trim, the outer catch logs it, and no file is written.
                String targetDesign = sessionStore.get("targetDesign").trim();

                // Boolean.parseBoolean is true only for the text "true" in any case, so a missing
                // or other value selects the per-service mode.
                boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

                if (isAsIsMigration) {
                    // As-is mode replaces the caller's map with one entry keyed by the project
                    // name, so the loop runs once and writes a single file for the whole project.
                    serviceFileMap = new HashMap();
                    serviceFileMap.put(projectFile.getName(),
                            new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + ".java"));
                    fileMapIter = serviceFileMap.keySet().iterator();
                } else {
                    fileMapIter = serviceFileMap.keySet().iterator();
                }

                while (fileMapIter.hasNext()) {

                    String fileNameKey = (String) fileMapIter.next();
                    String serviceFolder = "";
                    // Service files sit three levels below the folder holding AWS-Terraform.
                    String moduleRoot = "../../../AWS-Terraform";

                    // A key absent from serviceAppMap keeps the empty string. The fallback on the
                    // next line applies when the folder name is null or blank.
                    if (serviceAppMap.containsKey(fileNameKey)) {
                        serviceFolder = serviceAppMap.get(fileNameKey);
                    }

                    // For example, with serviceAppMap {"OrderService" -> "orders"} the key
                    // "OrderService" resolves to "orders", while a key with no entry or a blank
                    // entry resolves to itself.
                    serviceFolder = serviceFolder != null && serviceFolder.trim().length() > 0 ? serviceFolder : fileNameKey;
                    // Checked after the fallback, so keys are compared by their resolved folder
                    // name, not by the key itself.
                    if (appSet.contains(serviceFolder)) continue;


                    if (serviceFolder != null && serviceFolder.trim().length() > 0) {
                        // Default placement is a subfolder named after the service, under the
                        // current directory, the output folder constant and the project name.
                        directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder);
                    }


                    // As-is mode ignores the resolved folder and writes <project>-AWS.tf in the
                    // project's output folder, one level higher, hence the shorter module path.
                    if (isAsIsMigration) {
                        directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName());
                        serviceFolder = projectFile.getName();
                        moduleRoot = "../../AWS-Terraform";
                    } else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
                        // In the API refactor design, a key that resolved to itself (no mapping,
                        // or a mapping equal to the key ignoring case) goes to the project root
                        // under the project name. Mapped keys keep their service subfolder. Any
                        // other design keeps the directory chosen above.
                        if (fileNameKey.equalsIgnoreCase(serviceFolder)) {
                            directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName());
                            serviceFolder = projectFile.getName();
                            moduleRoot = "../../AWS-Terraform";
                        } else {
                            directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder);
                        }
                    }


                    // The directory must exist before the writer opens the file inside it.
                    AmazeFileUtil.createDirectory(directory.getPath());
                    // The file name repeats the folder name, e.g. orders/orders-AWS.tf.
                    terraFormGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + serviceFolder + "-AWS.tf");

                    terraFormGen.newLine();
                    terraFormGen.newLine();

                    terraFormGen.write(writeEcrModule(serviceFolder, moduleRoot).toString());
                    terraFormGen.newLine();

                    terraFormGen.write(writeEcsfargateModule(serviceFolder, moduleRoot).toString());
                    terraFormGen.newLine();

                    terraFormGen.write(writeRemarks().toString());
                    terraFormGen.newLine();
                    // Closed per service so each file is complete before the next one opens. The
                    // finally block closes the last writer again, which has no effect on a
                    // BufferedWriter that is already closed.
                    terraFormGen.close();
                    // Recorded only after the file has been written and closed.
                    appSet.add(serviceFolder);


                }
            }


        } catch (Exception ex) {
            // Any failure stops the loop for all remaining services; files already written stay on
            // disk.
            logger.error("Error occured in AWSTerraformWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
        } finally {
            if (terraFormGen != null) {
                try {
                    terraFormGen.close();
                } catch (IOException closeEx) {
                    logger.error(FunctionalUtils.getExceptionStackTrace(closeEx));
                }
            }
        }
    }

    /**
     * generate ECR module configuration
     *
     * @param serviceName service name
     * @param moduleRoot  path of AWS-Terraform relative to the generated file
     */
    private StringBuilder writeEcrModule(String serviceName, String moduleRoot) throws IOException {

        // Builds the ECR block under the fixed label amaze_ecr with the lowercased service name as
        // repository name, e.g. "Orders" gives "orders"; serviceName must be non-null.
        StringBuilder terraFormGen = new StringBuilder();


        terraFormGen.append("module \"amaze_ecr\" {  ");
        terraFormGen.append(System.lineSeparator());
        // Terraform resolves relative module sources from the directory holding the generated
        // file, so moduleRoot is one level shorter for a file in the project root than for one
        // in a service folder.
        terraFormGen.append("  source   = \"" + moduleRoot + "/02-ECR\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  repository_name     = \"" + serviceName.toLowerCase() + "\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  tags = {");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("    Project =\"Amaze\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("    Environment = \"Dev\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  }");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("}");
        terraFormGen.append(System.lineSeparator());

        return terraFormGen;
    }


    /**
     * generate ECS Fargate configuration
     *
     * @param serviceName service name
     * @param moduleRoot  path of AWS-Terraform relative to the generated file
     */
    private StringBuilder writeEcsfargateModule(String serviceName, String moduleRoot) throws IOException {


        StringBuilder terraFormGen = new StringBuilder();
        // The label embeds the lowercased name, e.g. amaze_ecsfargate_orders, while the ECR label
        // is fixed; each generated file holds one block of each.
        terraFormGen.append("module \"amaze_ecsfargate_" + serviceName.toLowerCase() + "\" {  ");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  source   = \"" + moduleRoot + "/07-ECSFargate\"");
        terraFormGen.append(System.lineSeparator());
        // Values in angle brackets are placeholders left in the output for the user to fill in,
        // and writeRemarks lists what to update.
        terraFormGen.append("  cluster_name = \"<ecs_name>\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  vpc_id =   \"<vpc_id>\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  subnets = [\"<subnet-xxxxx<\",\"<subnet-xxxxx>\",\"<subnet-xxxx>\"]");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  source_cidr_blocks =  [\"10.0.1.0/24\", \"10.0.2.0/24\", \"10.0.3.0/24\", \"10.0.4.0/24\"]");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  name     = \"" + serviceName.toLowerCase() + "-svc\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  aws_region = \"us-west-2\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  cpu = \"512\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  memory = \"1024\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  scale_min_capacity = 1");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  scale_max_capacity = 6");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  container_name = \"" + serviceName.toLowerCase() + "\"  ");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  cloudwatch_name = \"" + serviceName.toLowerCase() + "_cw\"  ");
        terraFormGen.append(System.lineSeparator());
        // Takes the image from the ECR block that writeEcrModule writes into the same file,
        // through its label amaze_ecr.
        terraFormGen.append("  container_image = module.amaze_ecr.repository_url");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  container_log_retention_in_days = \"3\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  container_port = \"8080\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  container_toport = \"8080\"");
        terraFormGen.append(System.lineSeparator());
        // Uses the same moduleRoot as the source lines, so the template path follows the depth of
        // the generated file.
        terraFormGen.append("  container_definitions = \"" + moduleRoot + "/07-ECSFargate/templates/ecs/myapp.json.tpl\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  desired_count = 0");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  assign_public_ip = false");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  environment = [");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("                { \"name\" : \"SPRING_DATASOURCE_URL\", \"value\" : \"<db_server>\" },");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("                { \"name\" : \"SPRING_DATASOURCE_PASSWORD\", \"value\" : \"<db_password>\" },");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("                { \"name\" : \"SPRING_REDIS_HOST\", \"value\" : \"<redis_db_server>\" },");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("                { \"name\" : \"SPRING_REDIS_PASSWORD\", \"value\" : \"<redis_db_password>\" }");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("                ]");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  lb_arn =  \"<lb_arn>\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  aws_lb_listener_rule_priority = \"80\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  target_group_name = \"" + serviceName.toLowerCase() + "-tg\"  ");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  target_group_port = \"80\"  ");
        terraFormGen.append(System.lineSeparator());
        // For service orders the health check path is /orders/actuator and the path pattern below
        // is /orders*.
        terraFormGen.append("  healthy_check_path = \"/" + serviceName.toLowerCase() + "/actuator\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  health_check_grace_period_seconds = 120");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  path_pattern = \"/" + serviceName.toLowerCase() + "*\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  tags = {");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("    Project =\"Amaze\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("    Environment = \"Dev\"");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("  }");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("}");
        terraFormGen.append(System.lineSeparator());

        return terraFormGen;
    }


    /**
     * write remarks
     */
    private StringBuilder writeRemarks() throws IOException {


        // Each line starts with # so Terraform reads it as a comment. The lines list the
        // placeholders in the Fargate block that must be replaced with values from the common
        // Terraform output.
        StringBuilder terraFormGen = new StringBuilder();
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("# Step to Update below item from Common Terraform output");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("# Update the ECS Cluster Name");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("# Update VPC ID");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("# Update Private Subnet Name");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("# Update Public ALB Subnet cidr blocks for open security group port");
        terraFormGen.append(System.lineSeparator());
        terraFormGen.append("# Update the ALB ARN Name");
        terraFormGen.append(System.lineSeparator());

        return terraFormGen;
    }
}
