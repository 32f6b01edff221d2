/*
 * Generates CI pipeline definitions for a generated project folder. generateJenkinsFile reads the
 * target environment from the session map, creates the folder and picks one builder: an Azure
 * scripted pipeline, an AWS declarative pipeline, or, for PCF, a copied azure-pipelines.yml
 * template. The builders only return text, and the public method opens and closes the writer.
 * generateJenkinsFileForDotNet writes a Windows dotnet pipeline under Pipeline/Jenkin in the given
 * folder. Both public methods are synchronized on the instance, so calls on one JenkinsWriter do
 * not interleave.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JenkinsWriter {
    /**
     * Receives the stack traces of failures caught in generateJenkinsFile and
     * preparePCFJenkinsFile, which log them and return normally.
     */
    private static Logger logger = LogManager.getLogger(JenkinsWriter.class);
    /**
     * A null map, a missing targetEnvironment key or Private Cloud (in any case) leaves only the
     * created directory. Any other value opens a Jenkinsfile writer, and values other than Azure
     * Cloud and AWS Cloud write nothing to it. Every exception is logged and swallowed, including
     * one from creating the directory, so the caller cannot tell whether output was produced.
     */
    public synchronized void generateJenkinsFile(File directory, Map<String, String> sessionStr ){
        String strTargetEnvExist = null;
        if(sessionStr !=null)
            strTargetEnvExist = sessionStr.get("targetEnvironment");
        BufferedWriter reportGen = null;
        try {
            String projectName ="";
            // The project name is the last path segment: for /work/out/order-service, lastIndex
            // points at the final separator and the name is order-service. If the only separator
            // is at index 0, as in /order, the name stays empty, and the AWS names below become
            // -svc and -task-def.
            int lastIndex = directory.getAbsolutePath().lastIndexOf(File.separator);
            if(lastIndex >0)
                 projectName=directory.getAbsolutePath().substring(lastIndex+1,directory.getAbsolutePath().length()) ;
            // Runs before the environment check, so the directory exists even when no file is
            // written.
            AmazeFileUtil.createDirectory(directory.getAbsolutePath());
             if(strTargetEnvExist!=null && !strTargetEnvExist.equalsIgnoreCase("Private Cloud")) {
                 String targetPath = directory + File.separator + "Jenkinsfile";
                 // The writer is opened before a builder is chosen, so the PCF branch and
                 // unrecognized values close it without writing.
                 reportGen = new ProgramWriter().genTemp(targetPath);
                 if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("Azure Cloud")) {
                     reportGen.write(prepareAzureJenkinsFile(projectName).toString());
                } else if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {
                    reportGen.write(prepareAwsJenkinsFile(projectName).toString());
                 }else if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("PCF")) {
                     // PCF copies a template into the project folder in place of Jenkinsfile
                     // content.
                     preparePCFJenkinsFile(directory.getAbsolutePath());
                 }
                 // Closing here flushes the buffered text; the second close in finally has no
                 // effect on an already closed BufferedWriter.
                 reportGen.close();
            }

        } catch (Exception ex) {
            logger.error("Error occured in JenkinsWriter- "+FunctionalUtils.getExceptionStackTrace(ex));
        } finally {
            if (reportGen != null) {
                try {
                    reportGen.close();
                } catch (IOException e) {
                    logger.error(FunctionalUtils.getExceptionStackTrace(e));
                }
            }
        }
    }

    /**
     * Copies lib/templates/JenkinsTemplate/azure-pipelines.yml, resolved under
     * AmazeFileUtil.getCurrentDirectory(), into the given directory under the same name. A copy
     * failure is logged and not passed to the caller.
     */
    private void preparePCFJenkinsFile( String directory){
        String projFolderPath = AmazeFileUtil.getCurrentDirectory();
        try {
            AmazeFileUtilRpt.copyFile4LastModified(new File(projFolderPath + File.separator + "lib" +
                    File.separator + "templates" + File.separator +
                    "JenkinsTemplate" + File.separator +"azure-pipelines.yml"), new File(directory +
                    File.separator+"azure-pipelines.yml"));
        } catch (IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Builds a scripted node pipeline with init, build and deploy stages. serviceName fills only
     * the spring-cloud default. The resource group text and the three deployed apps, gateway,
     * account-service and auth-service, are fixed. Lines end with the host's separator, so the
     * file's line endings depend on where it is generated.
     */
    private StringBuilder prepareAzureJenkinsFile(String serviceName) throws IOException {
        StringBuilder sb = new StringBuilder();
        String endLineChar = System.lineSeparator();
        sb.append("node {"+endLineChar);
        sb.append("      stage('init') {"+endLineChar);
        sb.append("        checkout scm"+endLineChar);

        sb.append("      }"+endLineChar);

        sb.append("      stage('build') {" +endLineChar);
        sb.append("        sh 'mvn clean package'"+endLineChar);
        sb.append("      }"+endLineChar);

        sb.append("      stage('deploy') {"+endLineChar);
        sb.append("        withCredentials([azureServicePrincipal('azure_service_principal')]) {"+endLineChar);
        sb.append("          // login to Azure"+endLineChar);
        sb.append("          sh '''"+endLineChar);
        sb.append("            az login --service-principal -u $AZURE_CLIENT_ID -p $AZURE_CLIENT_SECRET -t $AZURE_TENANT_ID "+endLineChar);
        sb.append("            az account set -s $AZURE_SUBSCRIPTION_ID"+endLineChar);
        sb.append("          ''' "+endLineChar);
        sb.append("          sh 'az configure --defaults group=<resource group name>'"+endLineChar);
        // The tabs only change indentation in the generated file. The last three braces close
        // withCredentials, the deploy stage and node, in that order.
        sb.append("\t\t          sh 'az configure --defaults spring-cloud=" + serviceName + "'"+endLineChar);
        sb.append("\t\t          // Deploy applications"+endLineChar);
        sb.append("\t\t          sh 'az spring-cloud app deploy -n gateway --jar-path ./gateway/target/gateway.jar'"+endLineChar);
        sb.append("\t\t          sh 'az spring-cloud app deploy -n account-service --jar-path ./account-service/target/account-service.jar'"+endLineChar);
        sb.append("\t\t          sh 'az spring-cloud app deploy -n auth-service --jar-path ./auth-service/target/auth-service.jar'"+endLineChar);
        sb.append("\t\t          sh 'az logout'"+endLineChar);
        sb.append("\t\t        }"+endLineChar);
        sb.append("\t\t      }"+endLineChar);
        sb.append("\t\t    }"+endLineChar);
        return sb;
    }

    /**
     * Builds a declarative pipeline: a Maven build, a Docker image tagged and pushed to ECR in
     * us-east-2, an echo-only Test stage, Sonar analysis and a forced ECS redeploy. projectName
     * names the image, the ECS service (projectName-svc) and the task definition
     * (projectName-task-def).
     */
    private StringBuilder prepareAwsJenkinsFile(String projectName) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("pipeline {"+System.lineSeparator());
        sb.append("    agent any"+System.lineSeparator());
        sb.append("    environment {"+System.lineSeparator());
        sb.append("        java = '/usr/bin/java'"+System.lineSeparator());
        sb.append("        mvn = '/usr/bin/mvn'"+System.lineSeparator());
        sb.append("        docker = '/usr/bin/docker'"+System.lineSeparator());
        sb.append("        aws = '/usr/bin/awscli'"+System.lineSeparator());
        sb.append("    }"+System.lineSeparator());
        sb.append("    stages {"+System.lineSeparator());
        sb.append("        stage('Build') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("               sh 'mvn install'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Docker build') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("                sh 'docker build -t "+projectName+" .'"+System.lineSeparator());
        sb.append("                sh 'docker tag "+projectName+":latest <AWS_ACCOUNT_ID>.dkr.ecr.us-east-2.amazonaws.com/"+projectName+":latest'"+System.lineSeparator());
        sb.append("                sh 'eval $(aws ecr get-login --no-include-email --region us-east-2)'"+System.lineSeparator());
        sb.append("                sh 'docker push <AWS_ACCOUNT_ID>.dkr.ecr.us-east-2.amazonaws.com/"+projectName+":latest'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Test') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("                sh 'echo \"testing\"'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Sonar Code Analysis') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        // The escaped backslash writes one literal backslash before the line break, so the three
        // option lines that follow are written as continuations of this mvn command.
        sb.append("                sh 'mvn sonar:sonar \\"+System.lineSeparator());
        // The Sonar key is toCamelCase with an upper-case start: order-service becomes
        // OrderService, and a name without hyphens is kept as given.
        sb.append("  -Dsonar.projectKey="+ toCamelCase(projectName, false) +" \\"+System.lineSeparator());
        sb.append("  -Dsonar.host.url=http://203.0.113.10:9000 \\"+System.lineSeparator());
        sb.append("  -Dsonar.login=<SONAR_TOKEN>'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Deploy '){"+System.lineSeparator());
        // The when block is written commented out, so the generated Deploy stage has no branch
        // condition.
        sb.append("            //   when {"+System.lineSeparator());
        sb.append("            //     branch 'dev'"+System.lineSeparator());
        sb.append("            // }"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("                sh 'aws ecs update-service --cluster amaze-ecs --service "+projectName+"-svc --task-definition "+projectName+"-task-def --force-new-deployment'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("    }"+System.lineSeparator());
        sb.append("}"+System.lineSeparator());

        return sb;
    }

    /**
     * Unlike generateJenkinsFile, this always writes content, targets
     * webDirectory/Pipeline/Jenkin/Jenkinsfile and lets IOException reach the caller. projectName
     * must be the solution's base name, because every stage runs bat commands against
     * projectName.sln.
     */
    public synchronized void generateJenkinsFileForDotNet(File webDirectory, String  projectName) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedWriter reportGen = null;
        File directory = new File(webDirectory.getAbsolutePath()+File.separator+"Pipeline"+File.separator+"Jenkin");
        AmazeFileUtil.createDirectory(directory.getAbsolutePath());

        String targetPath = directory + File.separator + "Jenkinsfile";
        sb.append("pipeline {"+System.lineSeparator());
        sb.append("    agent any"+System.lineSeparator());
        sb.append("    environment {"+System.lineSeparator());
        sb.append("        dotnet= 'C:/Program Files/dotnet/dotnet.exe'"+System.lineSeparator());
        sb.append("    }"+System.lineSeparator());
        sb.append("    stages {"+System.lineSeparator());
        sb.append("        stage('Restore PACKAGES') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("               bat 'dotnet restore "+projectName+".sln'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Clean') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("               bat 'dotnet clean "+projectName+".sln'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Build') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("                bat 'dotnet build "+projectName+".sln --configuration Release'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Unit Test') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("                bat 'dotnet test "+projectName+".sln --configuration Release'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Functional Test') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        sb.append("                bat 'dotnet test "+projectName+".sln --configuration Release'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("        stage('Code Quality Analysis') {"+System.lineSeparator());
        sb.append("            steps {"+System.lineSeparator());
        // No line separator is appended here: the next append continues the same bat string, so
        // begin, the host URL and the login form one command.
        sb.append("                bat 'dotnet sonarscanner begin /k:\""+projectName+"\" /d:sonar.host.url=\"http://localhost:9900\"  ");
        sb.append("  \t\t\t\t\t/d:sonar.login=\"<SONAR_TOKEN>\"'"+System.lineSeparator());
        sb.append("  \t\t\t\t bat 'dotnet build "+projectName+".sln'"+System.lineSeparator());
        sb.append("  \t\t\t\t bat 'dotnet sonarscanner end /d:sonar.login=\"<SONAR_TOKEN>\"'"+System.lineSeparator());
        sb.append("            }"+System.lineSeparator());
        sb.append("        }"+System.lineSeparator());
        sb.append("    }"+System.lineSeparator());
        sb.append("}"+System.lineSeparator());
        // The text is complete before the file is opened, and the try/finally closes the writer
        // even if the write fails.
        reportGen = new ProgramWriter().genTemp(targetPath);
        try {
            reportGen.write(sb.toString());
        } finally {
            reportGen.close();
        }
    }
    /**
     * Lower-cases value and splits it on hyphens; StringUtils.split drops empty pieces, so a--b
     * gives two parts. It capitalizes parts from index 0, or from 1 when startWithLowerCase is
     * true, and joins them with no separator: order-service gives OrderService or orderService.
     * With one part or none, the original value is returned unchanged, not lower-cased. A null
     * value throws NullPointerException.
     */
    private String toCamelCase(String value, boolean startWithLowerCase) {
        String[] strings = StringUtils.split(value.toLowerCase(), "-");
        if (strings.length > 1) {
            for (int i = startWithLowerCase ? 1 : 0; i < strings.length; i++) {
                strings[i] = StringUtils.capitalize(strings[i]);
            }
            return StringUtils.join(strings);
        }
        return value;
    }
}
